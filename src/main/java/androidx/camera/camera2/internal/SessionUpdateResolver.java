package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

// The session update pushed through the camera control; it finishes once the update is in.
public final class SessionUpdateResolver implements CallbackToFutureAdapter.Resolver<Void> {
    private final CameraControlImpl control;

    public SessionUpdateResolver(CameraControlImpl control) {
        this.control = control;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        control.updateSession();
        completer.set(null);
        return "updateSessionConfigAsync";
    }
}
