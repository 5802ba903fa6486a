package com.chad.library.adapter.base

import com.chad.library.adapter.base.viewholder.BaseViewHolder

typealias i_2<T, VH> = BaseQuickAdapter<T, VH>
