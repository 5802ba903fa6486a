package app

import android.os.Handler

/** The main thread's handler, set at start-up. */
object AppHandler {
    @JvmField
    var handler: Handler? = null
}
