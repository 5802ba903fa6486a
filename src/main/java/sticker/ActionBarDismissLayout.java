/*
 * Popup layout that closes its owner's popup window on a back-key press or on a touch-down that no
 * child view consumes. In both cases the event still reaches the base layout's dispatch.
 */
package sticker;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import popup.PopupController;

import com.chat.base.ui.components.ActionBarPopupWindow.ActionBarPopupWindowLayout;

public final class ActionBarDismissLayout extends ActionBarPopupWindowLayout {
    public final ActionMenu owner;


    public ActionBarDismissLayout(ActionMenu owner, Context context, int resId) {
        super(context, resId, 0);
        this.owner = owner;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // back key pressed once
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            owner.popupWindow.dismiss();
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        // unhandled ACTION_DOWN closes the popup
        if (event.getAction() == MotionEvent.ACTION_DOWN && !handled) {
            PopupController popupWindow = owner.popupWindow;
            // A null popupWindow skips dismissal, and the result from the base dispatch is
            // returned unchanged either way.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
        return handled;
    }
}
