package blur

import android.content.Context
import android.graphics.Bitmap

/** A bitmap blur: prepare for a size and radius, blur into an output of that size, release. */
interface DescriptorEntry {
    fun prepareBlur(context: Context?, input: Bitmap, radius: Float): Boolean

    fun blurBitmap(input: Bitmap, output: Bitmap)

    fun release()
}
