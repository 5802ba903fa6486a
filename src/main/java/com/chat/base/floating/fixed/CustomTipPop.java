/*
 * Shows a tip text, white on dark grey, over the current screen. The constructor builds the text
 * view, show attaches the popup centred at its wrapped size to the activity's content view, and
 * dismiss detaches it. Neither show nor dismiss here calls the superclass version; both only
 * change the view tree.
 */
package com.chat.base.floating.fixed;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;

import net.yyu.acrg.module.R;

import popup.PopupConfig;

/** A short tip over the current screen, telling that the try limit was reached. */
public class CustomTipPop extends BasePopupView {
    public PopupConfig popupConfig;

    public CustomTipPop(Activity activity) {
        super(activity);
        TextView text = new TextView(activity);
        text.setText(R.string.window_max_retry);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.DKGRAY);
        addView(text);
    }

    public void show() {
        // getContext must be an Activity, since it is cast. Call dismiss before showing again,
        // because Android refuses to add a view that already has a parent.
        ViewGroup root = ((Activity) getContext()).findViewById(android.R.id.content);
        root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        // The null check makes dismiss do nothing before show or after an earlier dismiss.
        if (parent != null) parent.removeView(this);
    }
}
