/*
 * Reads the system display metrics on every access, not the app's own resources.
 */
package util

import android.content.res.Resources
import android.util.DisplayMetrics

object ScreenUtils {
    val displayMetrics: DisplayMetrics
        get() = Resources.getSystem().displayMetrics
}
