package app.dispatch

import android.hardware.camera2.CaptureRequest
import androidx.camera.core.impl.Config
import app.camera2.ConfigBuilderHolder

/** Adds a capture request option under CameraX's capture-request option id. */
fun <T> ConfigBuilderHolder.setRequestOption(key: CaptureRequest.Key<T>, value: T, priority: Config.OptionPriority) {
    options.insertOption(Config.Option.create<Any>("camera2.captureRequest.option." + key.name, Any::class.java, key),
        priority, value)
}
