package dynamicrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfilesDynamicRangesTest {
    // Each profile: its value, the profiles that it can be combined with, a latency flag; SDR is implied.
    private final ProfilesDynamicRanges ranges = new ProfilesDynamicRanges(new DynamicRangeProfiles(new long[]{
            DynamicRangeProfiles.HLG10, DynamicRangeProfiles.HLG10, 0,
            DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM, DynamicRangeProfiles.DOLBY_VISION_10B_HDR_OEM, 0}));

    @Test
    public void profilesBecomeRangesAndAnUnsupportedRangeIsRefused() {
        assertEquals(new HashSet<>(Arrays.asList(DynamicRange.SDR, DynamicRange.HLG_10_BIT, DynamicRange.DOLBY_VISION_10_BIT)),
                ranges.getSupportedProfiles());
        assertEquals(Collections.singleton(DynamicRange.HLG_10_BIT), ranges.checkSupported(DynamicRange.HLG_10_BIT));
        assertThrows(IllegalArgumentException.class, () -> ranges.checkSupported(DynamicRange.HDR10_10_BIT));
    }
}
