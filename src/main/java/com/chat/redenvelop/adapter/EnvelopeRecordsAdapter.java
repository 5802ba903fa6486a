/*
 * A list adapter that shows each item as one line of text, String.valueOf(item), in Android's
 * built-in simple_list_item_1 row. It also opts into the adapter library's load-more support.
 */
package com.chat.redenvelop.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EnvelopeRecordsAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements LoadMoreModule {
    public EnvelopeRecordsAdapter() {
        super(android.R.layout.simple_list_item_1);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // String.valueOf turns a null item into the text "null".
        holder.setText(android.R.id.text1, String.valueOf(item));
    }
}
