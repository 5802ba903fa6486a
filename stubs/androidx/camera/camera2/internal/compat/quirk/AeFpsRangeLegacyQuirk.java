// Stand-in for CameraX camera2's AeFpsRangeLegacyQuirk, which served CameraX versions no longer
// carry under this package: holds the AE target FPS range that a legacy camera should use.
package androidx.camera.camera2.internal.compat.quirk;

import android.util.Range;

import androidx.camera.core.impl.Quirk;

public class AeFpsRangeLegacyQuirk implements Quirk {
    private final Range<Integer> range;

    public AeFpsRangeLegacyQuirk(Range<Integer> range) {
        this.range = range;
    }

    public Range<Integer> getRange() {
        return range;
    }
}
