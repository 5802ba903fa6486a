package androidx.camera.camera2.internal

import android.graphics.Rect
import android.hardware.camera2.TotalCaptureResult
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.camera2.ConfigBuilderHolder

/** A camera's zoom implementation: capture results in, crop requests out. */
interface ZoomImpl {
    /** Called with each capture result. */
    fun onCaptureResult(result: TotalCaptureResult)

    /** Zooms to ratio; completer is resolved when a capture result shows the new zoom. */
    fun setZoomRatio(ratio: Float, completer: CallbackToFutureAdapter.Completer<Any?>?)

    fun getMinZoom(): Float

    fun getMaxZoom(): Float

    /** The crop region in use. */
    fun getCropSensorRegion(): Rect

    /** Resets the zoom when the camera becomes inactive. */
    fun resetZoom()

    /** Adds the zoom's options to a capture request. */
    fun addRequestOption(builder: ConfigBuilderHolder)
}
