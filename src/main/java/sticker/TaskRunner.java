package sticker;

import app.scheduler.Scheduler;

/** Runs tasks on the main thread, after what is already queued there. */
public final class TaskRunner {
    public static void post(Runnable task) {
        Scheduler.postDelayed(task, 0);
    }
}
