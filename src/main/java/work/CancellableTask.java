package work;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

/** A worker run with the future that cancels it. */
public class CancellableTask {
    public final SettableFuture<ListenableWorker.Result> future;
    public final ListenableWorker worker;

    public CancellableTask(SettableFuture<ListenableWorker.Result> future, ListenableWorker worker) {
        this.future = future;
        this.worker = worker;
    }
}
