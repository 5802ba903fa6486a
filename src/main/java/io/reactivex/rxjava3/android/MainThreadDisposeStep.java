package io.reactivex.rxjava3.android;

/** Runs a MainThreadDisposable's onDispose, which only this package may call. */
public final class MainThreadDisposeStep {
    public static void run(MainThreadDisposable disposable) {
        disposable.onDispose();
    }
}
