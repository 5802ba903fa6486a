package sink;

import java.util.concurrent.ExecutorService;

/** The executor shared by audio-track releases, and how many releases it still has to run. */
public final class ExecutorPool {
    public static final Object releaseLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleases;

    private ExecutorPool() {
    }
}
