package scanconfig

import android.util.Size
import androidx.camera.core.resolutionselector.AspectRatioStrategy

/** The scanner's wanted sizes: the preview's, the analysed frames', and the aspect ratio of both. */
class CameraConfig(
    val previewSize: Size,
    val analysisSize: Size,
    val aspectRatio: AspectRatioStrategy
)
