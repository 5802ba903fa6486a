package app.callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.util.Consumer;

/**
 * Finishes a future's completer with the value it is handed. Kind 2 is the surface result of a
 * provided preview surface.
 */
public final class CompleterConsumer implements Consumer {
    public final CallbackToFutureAdapter.Completer completer;
    public final int kind;

    public CompleterConsumer(CallbackToFutureAdapter.Completer completer, int kind) {
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        completer.set(value);
    }
}
