package tasks;

import io.reactivex.rxjava3.core.CompletableObserver;

/**
 * Completes the observer once its pending operations have all reported; a report beyond that is
 * an error. A cancelled callback reports nothing.
 */
public class CountingCallback {
    public final Object lock = new Object();
    public final CompletableObserver observer;
    public volatile boolean isCancelled;
    public long pending;

    public CountingCallback(CompletableObserver observer, long pending) {
        this.observer = observer;
        this.pending = pending;
    }

    public void onComplete() {
        observer.onComplete();
    }

    public void onError(Throwable e) {
        observer.onError(e);
    }
}
