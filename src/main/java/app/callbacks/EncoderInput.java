/*
 * Bundles a surface with its format, size and camera input info, and gives a future that completes
 * when close is called. CallbackToFutureAdapter runs its resolver at once inside getFuture, so
 * closeCompleter is set before the constructor returns.
 */
package app.callbacks;

import android.util.Size;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

/** The encoder's input bound to a surface; closeFuture completes when it is closed. */
public final class EncoderInput {
    public final Surface surface;
    public final int format;
    public final Size size;
    public final SurfaceOutput.CameraInputInfo cameraInputInfo;
    public final SurfaceOutput.CameraInputInfo secondaryCameraInputInfo;
    public final ListenableFuture<Void> closeFuture;
    private CallbackToFutureAdapter.Completer<Void> closeCompleter;

    public EncoderInput(Surface surface, int format, Size size, SurfaceOutput.CameraInputInfo cameraInputInfo, SurfaceOutput.CameraInputInfo secondaryCameraInputInfo) {
        this.surface = surface;
        this.format = format;
        this.size = size;
        this.cameraInputInfo = cameraInputInfo;
        this.secondaryCameraInputInfo = secondaryCameraInputInfo;
        this.closeFuture = CallbackToFutureAdapter.getFuture(completer -> {
            closeCompleter = completer;
            // The returned string is only a tag shown in the future's toString for debugging.
            return "EncoderInput close";
        });
    }

    public void close() {
        // Completes closeFuture with null; a later call leaves the already-set future as it is.
        closeCompleter.set(null);
    }
}
