package androidx.camera.core;

import java.util.concurrent.Executor;

/** Starts CameraX; executor is the executor its initialisation runs on. */
public final class CameraXStarter {
    public final Executor executor;

    public CameraXStarter(Executor executor) {
        this.executor = executor;
    }
}
