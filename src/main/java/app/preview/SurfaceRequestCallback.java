/*
 * Connects a SurfaceView holder's lifecycle to a CameraX SurfaceRequest. Size changes record the
 * current size and retry handing over the surface. When the surface is destroyed, the state is
 * reset and any pending request is told no surface will come.
 */
package app.preview;

import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.core.content.ContextCompat;

import app.callbacks.Callback;

/** Gives the SurfaceView's surface to the pending request once it has the requested size. */
public class SurfaceRequestCallback implements SurfaceHolder.Callback {
    public final SurfacePreview preview;
    public SurfaceRequest surfaceRequest;
    public Callback callback;
    public Size targetSize;
    public Size currentSize;
    public boolean surfaceProvided;
    public boolean skipNextRequest;

    SurfaceRequestCallback(SurfacePreview preview) {
        this.preview = preview;
    }

    /** Drops the request that is still waiting for a surface, if any. */
    public void prepare() {
        if (surfaceRequest != null) {
            Logger.d("SurfaceViewImpl", "Request canceled: " + surfaceRequest);
            surfaceRequest.willNotProvideSurface();
            surfaceRequest = null;
        }
    }

    public boolean tryProvideSurface() {
        Surface surface = preview.surfaceView.getHolder().getSurface();
        if (surfaceProvided || surfaceRequest == null || targetSize == null || !targetSize.equals(currentSize)
                || surface == null || !surface.isValid()) {
            return false;
        }
        // Copied into a local so the completion lambda calls the callback captured now, even if
        // the field is later replaced. A null callback means no one is notified.
        Callback done = callback;
        // The request's result is delivered on the main-thread executor of the view's context.
        surfaceRequest.provideSurface(surface, ContextCompat.getMainExecutor(preview.surfaceView.getContext()), result -> {
            if (done != null) {
                done.onCallback();
            }
        });
        // This keeps later size changes on the same surface from providing it again, until
        // surfaceDestroyed clears the flag.
        surfaceProvided = true;
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // For example, a 1920x1080 change provides the surface only if targetSize is also
        // 1920x1080. Any other size leaves the request waiting.
        currentSize = new Size(width, height);
        tryProvideSurface();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next surface must report its own size before it can be provided.
        currentSize = null;
        surfaceProvided = false;
        prepare();
    }
}
