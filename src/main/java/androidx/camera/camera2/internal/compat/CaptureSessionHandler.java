package androidx.camera.camera2.internal.compat;

import android.os.Handler;

/** The handler that a capture session's framework callbacks arrive on (the pre-API-28 path). */
public final class CaptureSessionHandler {
    public final Handler handler;

    public CaptureSessionHandler(Handler handler) {
        this.handler = handler;
    }
}
