package executors;

import androidx.camera.core.impl.utils.executor.a_2;

public final class CameraExecutors {
    private static final a_2 DIRECT = new a_2();

    private CameraExecutors() {
    }

    public static a_2 defaultExecutor() {
        return DIRECT;
    }
}
