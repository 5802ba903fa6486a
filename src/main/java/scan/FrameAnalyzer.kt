package scan

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

/** The scanner's frame analyzer: frees each frame so the camera can hand over the next one. */
class FrameAnalyzer(private val controller: CameraScanController) : ImageAnalysis.Analyzer {
    override fun analyze(image: ImageProxy) {
        image.close()
    }
}
