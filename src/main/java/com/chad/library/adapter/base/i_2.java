package com.chad.library.adapter.base;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseQuickAdapter under the name that the row listeners use, with b for its rows and x for
 * removeAt. b stays the adapter's own list while rows are replaced through setList.
 */
public abstract class i_2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public final List<T> b;

    protected i_2(int layoutResId) {
        this(layoutResId, new ArrayList<>());
    }

    private i_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
        this.b = data;
    }

    public void x(int position) {
        removeAt(position);
    }
}
