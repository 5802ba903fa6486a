// Stand-in for XPopup's LoadingPopupView (no registry serves XPopup): a loading view over the screen.
package com.lxj.xpopup.impl;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import popup.PopupConfig;

public class LoadingPopupView extends FrameLayout {
    public enum Style { Spinner }

    public PopupConfig popupConfig;
    private final TextView titleView;

    public LoadingPopupView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.addView(new ProgressBar(context));
        titleView = new TextView(context);
        content.addView(titleView);
        addView(content);
    }

    public LoadingPopupView setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    /**
     * This stub ignores the style argument, whereas XPopup's setStyle switches the kind of loading
     * indicator shown.
     */
    public LoadingPopupView setStyle(Style style) {
        return this;
    }

    public void show() {
        ViewGroup root = ((Activity) getContext()).findViewById(android.R.id.content);
        root.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
