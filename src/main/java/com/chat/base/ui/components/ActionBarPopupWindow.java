package com.chat.base.ui.components;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class ActionBarPopupWindow extends PopupWindow {

    // The content layout of an action-bar popup; backgroundResId 0 leaves it without a background.
    public static class ActionBarPopupWindowLayout extends FrameLayout {
        public ActionBarPopupWindowLayout(Context context, int backgroundResId, int flags) {
            super(context);
            if (backgroundResId != 0) {
                setBackgroundResource(backgroundResId);
            }
        }
    }
}
