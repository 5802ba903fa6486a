package app.dispatch2

import android.hardware.camera2.CaptureRequest
import androidx.camera.core.impl.Config
import app.camera2.ConfigBuilderHolder
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.MediaLoadData

// MultiPurposeCallback's calls by short names, on the library members that do that work.

/** Adds a capture request option under CameraX's capture-request option id. */
fun <T> ConfigBuilderHolder.setRequestOption(key: CaptureRequest.Key<T>, value: T, priority: Config.OptionPriority) {
    options.insertOption(Config.Option.create<Any>("camera2.captureRequest.option." + key.name, Any::class.java, key),
        priority, value)
}

val MediaLoadData.startTimeMs: Long get() = mediaStartTimeMs

val MediaLoadData.endTimeMs: Long get() = mediaEndTimeMs

val MediaLoadData.format: Format? get() = trackFormat

val MediaLoadData.selectionReason: Int get() = trackSelectionReason

val MediaLoadData.selectionData: Any? get() = trackSelectionData
