package androidx.camera.camera2.internal.compat;

import android.os.Handler;

/** The handler that a capture session's framework callbacks arrive on (the pre-API-28 path). */
public final class g_2 {
    public final Handler a;

    public g_2(Handler a) {
        this.a = a;
    }
}
