package drawables

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity

/** Underline drawables: a line of the given width and colour, drawn along the bottom of a view. */
object DrawableFactory {
    fun createBitmapDrawable(context: Context, width: Int, color: Int): BitmapDrawable {
        val height = (2 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        return BitmapDrawable(context.resources, bitmap).apply { gravity = Gravity.BOTTOM or Gravity.FILL_HORIZONTAL }
    }
}
