package com.chat.base.views;

import android.content.Context;
import android.view.ViewGroup;

import com.lxj.xpopup.core.BasePopupView;

import session.DatabaseSession;

/** The chat's image viewer popup. */
public class CustomImageViewerPopup extends BasePopupView {
    public static int initMarker;
    /** The viewed messages (first) and the image preview callback (second); null outside a chat. */
    public DatabaseSession messageData;

    public CustomImageViewerPopup(Context context) {
        super(context);
    }

    /** Takes the viewer off the screen. */
    public void dismissPopup() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
