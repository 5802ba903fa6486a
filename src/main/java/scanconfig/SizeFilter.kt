package scanconfig

import android.util.Size
import androidx.camera.core.resolutionselector.ResolutionFilter
import kotlin.math.abs

/** Orders the camera's sizes by closeness to the config's preview (kind 1) or analysis (kind 0) size. */
class SizeFilter(private val config: CameraConfig, private val kind: Int) : ResolutionFilter {
    override fun filter(supportedSizes: List<Size>, rotationDegrees: Int): List<Size> {
        val target = if (kind == 1) config.previewSize else config.analysisSize
        return supportedSizes.sortedBy { abs(it.width * it.height - target.width * target.height) }
    }
}
