/*
 * Checks that the dismiss layout closes the action menu's popup in two cases: on a first back-key
 * press and on a touch it does not consume. It uses a popup subclass that only counts dismiss
 * calls, so no real window is needed. A repeated back key must leave the count unchanged.
 */
package sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import popup.PopupController;

@RunWith(RobolectricTestRunner.class)
public class ActionBarDismissLayoutTest {
    /**
     * Counts dismissals instead of closing a window, so the test needs no shown popup.
     */
    static class CountingPopup extends PopupController {
        int dismissed;

        @Override
        public void dismiss() {
            dismissed++;
        }
    }

    @Test
    public void backOrAnUnhandledTouchClosesThePopup() {
        ActionMenu menu = new ActionMenu();
        CountingPopup popup = new CountingPopup();
        menu.popupWindow = popup;
        ActionBarDismissLayout layout = new ActionBarDismissLayout(menu, RuntimeEnvironment.getApplication(), 0);

        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, popup.dismissed);
        // The five-argument KeyEvent has repeat count 1, a held key repeating, and it does not
        // dismiss again.
        layout.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        assertEquals(1, popup.dismissed);

        long now = SystemClock.uptimeMillis();
        // A down touch at (5, 5) is not handled, so dispatch returns false and the popup is
        // dismissed a second time.
        assertFalse(layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        assertEquals(2, popup.dismissed);
    }
}
