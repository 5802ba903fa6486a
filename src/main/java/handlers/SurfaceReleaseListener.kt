package handlers

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.core.util.Consumer

/** Kind 2: once the camera is done with the surface, the surface and its texture are released. */
class SurfaceReleaseListener(val kind: Int, val surface: Surface, val texture: SurfaceTexture) : Consumer<SurfaceRequest.Result> {
    override fun accept(result: SurfaceRequest.Result) {
        surface.release()
        texture.release()
    }
}
