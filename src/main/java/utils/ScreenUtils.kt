package utils

import android.util.DisplayMetrics

/** The screen's metrics and dp sizes, as sticker.ScreenUtils keeps them. */
object ScreenUtils {
    val metrics: DisplayMetrics
        get() = sticker.ScreenUtils.displayMetrics

    fun dp(value: Float): Int = sticker.ScreenUtils.dpToPx(value)
}
