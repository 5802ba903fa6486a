package androidx.camera.core.impl;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Hands live-data values to a CameraX observer on its executor while the adapter stays active. */
public final class v0_2 implements Observer<Object> {
    public final AtomicBoolean a = new AtomicBoolean(true);
    private final Executor executor;
    private final Observable.Observer<Object> observer;

    public v0_2(Executor executor, Observable.Observer<Object> observer) {
        this.executor = executor;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        executor.execute(() -> {
            if (a.get()) {
                observer.onNewData(value);
            }
        });
    }
}
