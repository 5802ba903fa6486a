/*
 * Builds the records fragment's views in code: a vertical column of a count text, an amount text
 * and a RecyclerView, in that order. The RecyclerView gets a vertical LinearLayoutManager here,
 * because a RecyclerView without a layout manager lays out no items. EnvelopeRecordsFragment then
 * only attaches its adapter.
 */
package com.chat.redenvelop.databinding;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class FragEnvelopeRecordsLayoutBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView countTv;
    public final TextView amountTv;
    public final RecyclerView recyclerView;

    public FragEnvelopeRecordsLayoutBinding(Context context) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        countTv = new TextView(context);
        amountTv = new TextView(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        root.addView(countTv);
        root.addView(amountTv);
        root.addView(recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
