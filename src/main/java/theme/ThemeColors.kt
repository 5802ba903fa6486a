/*
 * Holds the app's primary color as a mutable ARGB int, parsed once from a hex string when the
 * object loads.
 */
package theme

import android.graphics.Color

object ThemeColors {
    var primaryColor: Int = Color.parseColor("#1E88E5")
}
