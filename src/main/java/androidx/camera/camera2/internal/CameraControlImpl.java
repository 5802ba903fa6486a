package androidx.camera.camera2.internal;

// The camera's control, which the capture-request options controller pushes its updates through.
public class CameraControlImpl {
    public long sessionUpdateId;

    // Pushes the current options into the capture session; returns the id of this update.
    public long updateSession() {
        return ++sessionUpdateId;
    }
}
