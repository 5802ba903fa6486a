/*
 * Runs one CameraX initialisation attempt on whichever thread executes it. A new CameraX built
 * from the context has its initialisation future propagated into the completer, so the completer
 * finishes when that future does. A runtime exception while building it is set on the completer
 * instead.
 */
package androidx.camera.core;

import android.content.Context;
import android.os.SystemClock;

import androidx.camera.core.impl.utils.futures.Futures;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.Executor;

/**
 * One attempt at initialising CameraX for the application: the library's own CameraX does the
 * work and its initialisation future finishes the completer.
 */
public final class CameraXInitTask implements Runnable {
    final CameraXStarter camera;
    final Context context;
    final Executor executor;
    final int attemptCount;
    final CallbackToFutureAdapter.Completer completer;
    final long initStartTimeMs;

    public CameraXInitTask(CameraXStarter camera, Context context, Executor executor, int attemptCount, CallbackToFutureAdapter.Completer completer, long initStartTimeMs) {
        this.camera = camera;
        this.context = context;
        this.executor = executor;
        this.attemptCount = attemptCount;
        this.completer = completer;
        this.initStartTimeMs = initStartTimeMs;
    }

    @Override
    public void run() {
        try {
            Futures.propagate(new CameraX(context, null).getInitializeFuture(), completer);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
        // The log runs right after the future is hooked up, so it measures setup time rather than
        // completion: a start at 1000 ms and a log at 1040 ms reports 40 ms.
        Logger.d("CameraX", "init attempt " + attemptCount + " after " + (SystemClock.elapsedRealtime() - initStartTimeMs) + " ms");
    }
}
