package menu

import android.widget.PopupWindow

/** A popup menu; popupWindow is the window it shows in, null once gone. */
class PopupMenuView(var popupWindow: PopupWindow?)
