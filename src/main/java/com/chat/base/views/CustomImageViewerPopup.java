package com.chat.base.views;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/** The chat's image viewer popup. */
public class CustomImageViewerPopup extends BasePopupView {
    public static int initMarker;

    public CustomImageViewerPopup(Context context) {
        super(context);
    }
}
