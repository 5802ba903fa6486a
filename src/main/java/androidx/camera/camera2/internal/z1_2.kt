package androidx.camera.camera2.internal

import android.graphics.Rect
import android.hardware.camera2.TotalCaptureResult
import androidx.concurrent.futures.h_2
import config.CaptureOptionsBuilder

/** A camera's zoom implementation: capture results in, crop requests out. */
interface z1_2 {
    /** Called with each capture result. */
    fun a(result: TotalCaptureResult)

    /** Zooms to ratio; completer is resolved when a capture result shows the new zoom. */
    fun b(ratio: Float, completer: h_2?)

    fun c(): Float

    fun getMaxZoom(): Float

    /** The crop region in use. */
    fun i(): Rect

    /** Resets the zoom when the camera becomes inactive. */
    fun u()

    /** Adds the zoom's options to a capture request. */
    fun w(builder: CaptureOptionsBuilder)
}
