/*
 * Reports a camera capability that supports only standard dynamic range: it exposes no camera2
 * profiles, a one-element supported set, and a check that accepts SDR alone.
 */
package app.camera;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;
import androidx.core.util.Preconditions;

import callback.CallbackDispatcher;

import java.util.Collections;
import java.util.Set;

public final class SdrOnlyDynamicRange implements DynamicRangeCapability {
    public static final CallbackDispatcher INSTANCE = new CallbackDispatcher(new SdrOnlyDynamicRange(), 4);

    /**
     * An immutable singleton set, returned by both getters, so callers cannot add ranges to it.
     */
    public static final Set<DynamicRange> SUPPORTED_PROFILES = Collections.singleton(DynamicRange.SDR);

    @Override // app.camera.DynamicRangeCapability
    public final DynamicRangeProfiles getDynamicRangeProfiles() {
        return null;
    }

    @Override // app.camera.DynamicRangeCapability
    public final Set<DynamicRange> getSupportedProfiles() {
        return SUPPORTED_PROFILES;
    }

    @Override // app.camera.DynamicRangeCapability
    public final Set<DynamicRange> checkSupported(DynamicRange dynamicRange) {
        // Any other range, including null (SDR.equals(null) is false), throws
        // IllegalArgumentException with the range in the message.
        Preconditions.checkArgument(DynamicRange.SDR.equals(dynamicRange), "DynamicRange is not supported: " + dynamicRange);
        return SUPPORTED_PROFILES;
    }
}
