package scan

import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import scanconfig.CameraConfig
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The code scanner's camera: a preview on screen and frames analysed on its own thread. */
class CameraScanController(
    val lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView,
    val cameraConfig: CameraConfig,
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> = ProcessCameraProvider.getInstance(previewView.context)
) {
    val executor: Executor = Executors.newSingleThreadExecutor()
    var camera: Camera? = null
}
