// Stand-in for XPopup's LoadingPopupView (no registry serves XPopup): a loading view over the screen.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class LoadingPopupView extends FrameLayout {
    public LoadingPopupView(Context context) {
        super(context);
        addView(new ProgressBar(context));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
