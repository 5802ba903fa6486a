/*
 * Debug-logs the message with the code appended: "err" and 5 give "err5".
 */
package logging

import android.util.Log

object Logs {
    fun debugCode(code: Int, msg: String, tag: String) {
        Log.d(tag, msg + code)
    }
}
