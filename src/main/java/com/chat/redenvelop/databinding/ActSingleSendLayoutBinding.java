/*
 * Builds SingleSendActivity's views in code: a horizontal LinearLayout holding an amount EditText
 * followed by a tip TextView. getRoot returns that layout.
 */
package com.chat.redenvelop.databinding;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public class ActSingleSendLayoutBinding implements ViewBinding {
    private final LinearLayout root;
    public final EditText amountEt;
    public final TextView tipTv;

    public ActSingleSendLayoutBinding(Context context) {
        root = new LinearLayout(context);
        amountEt = new EditText(context);
        tipTv = new TextView(context);
        root.addView(amountEt);
        root.addView(tipTv);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
