package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.callbacks.DispatchRunnable;

/** Runs a capture session's state callback on the given executor. */
public final class e {
    public final CameraCaptureSession.StateCallback a;
    private final Executor executor;

    public e(Executor executor, CameraCaptureSession.StateCallback a) {
        this.executor = executor;
        this.a = a;
    }

    public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        executor.execute(new DispatchRunnable(this, 2, session, surface));
    }
}
