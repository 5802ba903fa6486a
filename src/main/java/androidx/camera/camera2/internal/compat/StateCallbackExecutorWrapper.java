/*
 * Routes a session's surface-prepared callback through the executor. The call is wrapped in a
 * dispatch runnable holding this wrapper, kind 2, the session and the surface, and that runnable
 * runs on the executor instead of the caller's thread.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.callbacks.DispatchRunnable;

/** Runs a capture session's state callback on the given executor. */
public final class StateCallbackExecutorWrapper {
    public final CameraCaptureSession.StateCallback callback;
    private final Executor executor;

    public StateCallbackExecutorWrapper(Executor executor, CameraCaptureSession.StateCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        executor.execute(new DispatchRunnable(this, 2, session, surface));
    }
}
