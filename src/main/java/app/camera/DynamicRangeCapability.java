package app.camera;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;

import java.util.Set;

/** The dynamic ranges that a camera can capture, and which of them can be combined. */
public interface DynamicRangeCapability {
    DynamicRangeProfiles getDynamicRangeProfiles();

    Set<DynamicRange> getSupportedProfiles();

    Set<DynamicRange> checkSupported(DynamicRange dynamicRange);
}
