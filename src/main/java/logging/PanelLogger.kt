/*
 * Writes a debug-level log line with the given tag and message.
 */
package logging

import android.util.Log

object PanelLogger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
