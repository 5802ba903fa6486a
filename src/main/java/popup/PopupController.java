/*
 * Adds nothing to PopupWindow, so it behaves as a plain PopupWindow.
 */
package popup;

import android.widget.PopupWindow;

public class PopupController extends PopupWindow {
}
