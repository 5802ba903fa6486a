/*
 * Bridges a LiveData observer to a CameraX observer. Each onChanged queues a task on the executor,
 * and that task hands the value on only if active is still true when it runs. Clearing active
 * therefore also drops values that were already queued.
 */
package androidx.camera.core.impl;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Hands live-data values to a CameraX observer on its executor while the adapter stays active. */
public final class LiveDataObserverAdapter implements Observer<Object> {
    public final AtomicBoolean active = new AtomicBoolean(true);
    private final Executor executor;
    private final Observable.Observer<? super Object> observer;

    public LiveDataObserverAdapter(Executor executor, Observable.Observer<? super Object> observer) {
        this.executor = executor;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        executor.execute(() -> {
            if (active.get()) {
                observer.onNewData(value);
            }
        });
    }
}
