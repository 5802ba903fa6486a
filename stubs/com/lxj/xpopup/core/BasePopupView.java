// Stand-in for XPopup's BasePopupView (com.lxj.xpopup, served by no registry): the root view of a popup.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public BasePopupView(Context context) {
        super(context);
    }
}
