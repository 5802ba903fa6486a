/*
 * Maps a camera's DynamicRangeProfiles bit values to CameraX DynamicRange values. For the
 * supported set, each profile is mapped and any profile without a mapping is dropped.
 * checkSupported finds the profile that maps to the requested range, and returns the ranges that
 * can share a capture request with it.
 */
package dynamicrange;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.annotation.RequiresApi;
import androidx.camera.core.DynamicRange;
import androidx.core.util.Preconditions;

import app.camera.DynamicRangeCapability;

import java.util.HashSet;
import java.util.Set;

/** Dynamic-range capability read from a camera's DynamicRangeProfiles (API 33 and above). */
@RequiresApi(33)
public final class ProfilesDynamicRanges implements DynamicRangeCapability {
    private final DynamicRangeProfiles profiles;

    public ProfilesDynamicRanges(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }

    @Override
    public DynamicRangeProfiles getDynamicRangeProfiles() {
        return profiles;
    }

    @Override
    public Set<DynamicRange> getSupportedProfiles() {
        return toRanges(profiles.getSupportedProfiles());
    }

    @Override
    public Set<DynamicRange> checkSupported(DynamicRange dynamicRange) {
        // Several Dolby Vision profiles map to one range, so the constraints come from the first
        // matching profile in the set's iteration order.
        Long profile = null;
        for (Long supported : profiles.getSupportedProfiles()) {
            if (dynamicRange.equals(toRange(supported))) {
                profile = supported;
                break;
            }
        }
        // A range with no supported profile fails here with IllegalArgumentException, whose
        // message names the range.
        Preconditions.checkArgument(profile != null, "DynamicRange is not supported: " + dynamicRange);
        return toRanges(profiles.getProfileCaptureRequestConstraints(profile));
    }

    private static Set<DynamicRange> toRanges(Set<Long> profileSet) {
        Set<DynamicRange> ranges = new HashSet<>();
        for (Long profile : profileSet) {
            DynamicRange range = toRange(profile);
            // Unmapped profiles are skipped, so the result can be smaller than the input, or empty
            // if none map.
            if (range != null) {
                ranges.add(range);
            }
        }
        return ranges;
    }

    /**
     * The four single profiles map one to one. Dolby Vision profiles are matched as runs of
     * constants, so every 10-bit variant from HDR_REF to HDR_OEM_PO becomes DOLBY_VISION_10_BIT,
     * and likewise for the 8-bit run.
     */
    private static DynamicRange toRange(long profile) {
        if (profile == DynamicRangeProfiles.STANDARD) {
            return DynamicRange.SDR;
        } else if (profile == DynamicRangeProfiles.HLG10) {
            return DynamicRange.HLG_10_BIT;
        } else if (profile == DynamicRangeProfiles.HDR10) {
            return DynamicRange.HDR10_10_BIT;
        } else if (profile == DynamicRangeProfiles.HDR10_PLUS) {
            return DynamicRange.HDR10_PLUS_10_BIT;
        } else if (profile >= DynamicRangeProfiles.DOLBY_VISION_10B_HDR_REF
                && profile <= DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM_PO) {
            return DynamicRange.DOLBY_VISION_10_BIT;
        } else if (profile >= DynamicRangeProfiles.DOLBY_VISION_8B_HDR_REF
                && profile <= DynamicRangeProfiles.DOLBY_VISION_8B_HDR_OEM_PO) {
            return DynamicRange.DOLBY_VISION_8_BIT;
        }
        // Any other profile yields null, which toRanges drops and checkSupported never matches.
        return null;
    }
}
