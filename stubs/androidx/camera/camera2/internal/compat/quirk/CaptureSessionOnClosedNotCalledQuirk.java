// Stand-in for CameraX camera2's CaptureSessionOnClosedNotCalledQuirk, which served CameraX
// versions no longer carry under this package: a marker that a device's capture session may never
// report onClosed.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class CaptureSessionOnClosedNotCalledQuirk implements Quirk {
}
