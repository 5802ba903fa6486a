// Stand-in for CameraX camera2's ExtraSupportedSurfaceCombinationsQuirk, which served CameraX
// versions no longer carry under this package: a marker that a device supports surface
// combinations beyond those of its hardware level.
package androidx.camera.camera2.internal.compat.quirk;

import androidx.camera.core.impl.Quirk;

public class ExtraSupportedSurfaceCombinationsQuirk implements Quirk {
}
