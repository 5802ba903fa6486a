package keyboard

import android.content.Context
import android.view.View
import android.view.Window
import com.chat.base.config.PreferencesStore
import sticker.ScreenUtils

object KeyboardMetrics {
    /** The keyboard height last saved by the input screens, or 260 dp before any was saved. */
    fun getDefaultHeight(context: Context): Int {
        val saved = PreferencesStore.getInstance().getInt("moments_keyboardHeight")
        return if (saved > 0) saved else ScreenUtils.dpToPx(260f)
    }

    fun getContentHeight(window: Window): Int {
        return window.decorView.findViewById<View>(android.R.id.content).height
    }
}
