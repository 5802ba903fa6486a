package listeners

import android.graphics.Bitmap

/** Shows a chat notification once its large icon is loaded. */
interface ServerRaceListener {
    fun showNotification(icon: Bitmap)
}
