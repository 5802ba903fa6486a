package imaging

import android.graphics.Bitmap

/** Gets a loaded bitmap, or null when the load failed. */
fun interface BitmapCallback {
    fun onBitmap(bitmap: Bitmap?)
}
