// Stand-in for CameraX camera2's API 28 capture-session compat, which served CameraX versions no
// longer carry under this package: holds the session and the parameters it was made with.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class CameraCaptureSessionCompatApi28Impl {
    final CameraCaptureSession session;
    final Object implParams;

    public CameraCaptureSessionCompatApi28Impl(CameraCaptureSession session, Object implParams) {
        this.session = session;
        this.implParams = implParams;
    }
}
