package utils

import android.content.Context
import android.util.Log
import java.lang.ref.WeakReference

/** Logs an uncaught exception, then hands it to the handler that was installed before. */
class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    @JvmField
    var context: WeakReference<Context>? = null

    @JvmField
    var defaultHandler: Thread.UncaughtExceptionHandler? = null

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("CrashHandler", "uncaught in " + thread.name, throwable)
        // A second start-up finds this handler installed already; it hands on to no one then.
        defaultHandler?.takeIf { it !== this }?.uncaughtException(thread, throwable)
    }

    companion object {
        @JvmField
        val instance = CrashHandler()
    }
}
