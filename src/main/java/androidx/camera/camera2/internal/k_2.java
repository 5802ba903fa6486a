package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

// The session update pushed through the camera control; it finishes once the update is in.
public final class k_2 implements CallbackToFutureAdapter.Resolver<Void> {
    private final o_2 control;

    public k_2(o_2 control) {
        this.control = control;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        control.updateSession();
        completer.set(null);
        return "updateSessionConfigAsync";
    }
}
