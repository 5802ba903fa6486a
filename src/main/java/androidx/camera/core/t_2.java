package androidx.camera.core;

import java.util.concurrent.Executor;

/** Starts CameraX; d is the executor its initialisation runs on. */
public final class t_2 {
    public final Executor d;

    public t_2(Executor d) {
        this.d = d;
    }
}
