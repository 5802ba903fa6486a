package quirks

import androidx.camera.core.impl.Quirks

/** The camera quirks of this device. The program knows no device that needs one. */
class QuirkRegistry {
    companion object {
        @JvmField
        val INSTANCE = Quirks(emptyList())
    }
}
