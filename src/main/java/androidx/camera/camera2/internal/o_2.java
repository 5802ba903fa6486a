package androidx.camera.camera2.internal;

// The camera's control, which the capture-request options controller pushes its updates through.
public class o_2 {
}
