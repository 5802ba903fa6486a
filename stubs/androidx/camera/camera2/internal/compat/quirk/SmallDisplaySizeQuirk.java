// Stand-in for CameraX camera2's SmallDisplaySizeQuirk, which served CameraX versions no longer
// carry under this package: a marker that a device reports a display smaller than its real size.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class SmallDisplaySizeQuirk implements Quirk {
}
