package androidx.camera.core;

import com.lxj.xpopup.core.BasePopupView;

// Base of the popup callbacks: b runs once the popup's views exist, onDismiss once it has closed.
public abstract class c_2 {
    public void b(BasePopupView popupView) {
    }

    public void onDismiss() {
    }
}
