package app.preview;

import android.view.SurfaceView;

import androidx.camera.core.SurfaceRequest;

import app.callbacks.Callback;
import app.callbacks.DispatchRunnable;

/** A camera preview shown in a SurfaceView. */
public class SurfacePreview {
    public final SurfaceView surfaceView;
    public final SurfaceRequestCallback requestCallback = new SurfaceRequestCallback(this);

    public SurfacePreview(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(requestCallback);
    }

    /** Takes a new request on the view's thread; the callback hears when its surface is no longer used. */
    public void onSurfaceRequested(SurfaceRequest request, Callback callback) {
        surfaceView.post(new DispatchRunnable(this, 9, request, callback));
    }
}
