package delegate

import android.view.Window
import androidx.appcompat.widget.Toolbar

/** An action bar drawn by a toolbar, reporting its menu to the window's callback. */
class ToolbarBar(@JvmField val toolbar: Toolbar, @JvmField val windowCallback: Window.Callback)
