/*
 * Holds a popup's display options as plain public fields with no checks, so any combination can be
 * set. Unset fields keep Java defaults: false, zero or null.
 */
package popup;

import android.view.View;

/** How a popup shows: the popup sizes itself by maxWidth. */
public class PopupConfig {
    public boolean dismissOnBackPressed;
    public boolean dismissOnTouchOutside;
    public boolean autoDismiss;
    public boolean hasShadowBg;
    /**
     * Both views stay null until a caller sets them.
     */
    public View atView;
    public View watchView;
    public float borderRadius;
    public boolean hasBlurBg;
    public boolean autoFocus;
    public boolean lightStatusBar;
    public boolean enableDrag;
    public boolean centerHorizontal;
    public boolean viewMode;
    public boolean keyboardAdjust;
    /**
     * Stays zero unless a caller sets it, because no constructor gives it a value.
     */
    public int maxWidth;
    public int layoutMode;
    public boolean autoOpenSoftInput;
    public boolean moveUpToKeyboard;
    public boolean hasStatusBarShadow;
    public boolean hasStatusBar;
    public int offset;
    public boolean clickThrough;
    public boolean keepScreenOn;
    public boolean destroyOnDismiss;
    public int animationDuration;
}
