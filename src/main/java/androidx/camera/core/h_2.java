package androidx.camera.core;

/** A camera's input info handed to an encoder input (SurfaceOutput.CameraInputInfo). */
public abstract class h_2 extends SurfaceOutput.CameraInputInfo {
}
