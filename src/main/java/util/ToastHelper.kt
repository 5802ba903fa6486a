/*
 * Shows toasts on the application context through one shared instance and skips null or empty
 * messages.
 */
package util

import android.widget.Toast
import app.AppHolder

class ToastHelper {
    fun show(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(AppHolder.instance.getContext(), msg, Toast.LENGTH_SHORT).show()
    }

    /** Type 3 is an error: it stays on screen longer. */
    fun showWithType(type: Int, msg: String?) {
        if (!msg.isNullOrEmpty()) {
            // Any type other than 3 gets the short duration.
            Toast.makeText(AppHolder.instance.getContext(), msg, if (type == 3) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        @JvmField
        val instance = ToastHelper()
    }
}
