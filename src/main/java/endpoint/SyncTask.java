package endpoint;

import android.os.Handler;
import android.os.Looper;

/** A repeating sync: each run asks its job again, and the reply schedules the next run. */
public class SyncTask implements Runnable {
    public final Scheduler scheduler;
    private final Runnable job;

    public SyncTask(long periodMs, Runnable job) {
        this.scheduler = new Scheduler(periodMs);
        this.job = job;
    }

    @Override
    public void run() {
        job.run();
    }

    public static final class Scheduler {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long periodMs;

        Scheduler(long periodMs) {
            this.periodMs = periodMs;
        }

        public void schedule(Runnable task) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, periodMs);
        }
    }
}
