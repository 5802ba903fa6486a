/*
 * Posts runnables with a delay onto the main thread through one shared static Handler.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

public final class Scheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Scheduler() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
