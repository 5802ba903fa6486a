package androidx.camera.core;

import com.lxj.xpopup.core.BasePopupView;

// Base of the popup callbacks: onCreated runs once the popup's views exist, onDismiss once it has closed.
public abstract class PopupCallback {
    public void onCreated(BasePopupView popupView) {
    }

    public void onDismiss() {
    }
}
