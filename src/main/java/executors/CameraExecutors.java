package executors;

import androidx.camera.core.impl.utils.executor.CallingThreadExecutor;

public final class CameraExecutors {
    private static final CallingThreadExecutor DIRECT = new CallingThreadExecutor();

    private CameraExecutors() {
    }

    public static CallingThreadExecutor defaultExecutor() {
        return DIRECT;
    }
}
