package delegate

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

/** The app-compat window's menu side: closing the action menu reports the panel closed once. */
class WindowDelegate(@JvmField val window: Window) {
    private var closing = false

    fun closeActionMenu(menu: MenuBuilder) {
        if (closing) {
            return
        }
        closing = true
        window.callback?.onPanelClosed(108, menu)
        closing = false
    }
}
