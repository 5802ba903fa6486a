/*
 * An empty subclass of ActionBarPopupWindow that adds no behaviour of its own.
 */
package app.widget;

import com.chat.base.ui.components.ActionBarPopupWindow;

public class BasePopup extends ActionBarPopupWindow {
}
