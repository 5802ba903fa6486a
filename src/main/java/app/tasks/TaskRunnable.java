package app.tasks;

import app.work.WorkListener;
import sticker.StickerTask;

/** Tells a work listener that its task is done (kind 5). */
public final class TaskRunnable implements Runnable {
    private final StickerTask task;
    private final WorkListener listener;

    public TaskRunnable(int kind, StickerTask task, WorkListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete(task);
    }
}
