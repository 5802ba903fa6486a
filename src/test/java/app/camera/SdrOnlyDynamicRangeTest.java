/*
 * Checks that SdrOnlyDynamicRange, reached through its INSTANCE target, reports only SDR.
 * checkSupported returns that same supported set for SDR and rejects any other range with an
 * IllegalArgumentException naming it.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import androidx.camera.core.DynamicRange;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdrOnlyDynamicRangeTest {
    @Test
    public void onlySdrIsSupportedAndNoProfilesAreOffered() {
        SdrOnlyDynamicRange ranges = (SdrOnlyDynamicRange) SdrOnlyDynamicRange.INSTANCE.getTarget();
        assertEquals(Collections.singleton(DynamicRange.SDR), ranges.getSupportedProfiles());
        // assertSame shows that checkSupported returns the same set object, not a copy.
        assertSame(ranges.getSupportedProfiles(), ranges.checkSupported(DynamicRange.SDR));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> ranges.checkSupported(DynamicRange.HLG_10_BIT));
        assertEquals("DynamicRange is not supported: " + DynamicRange.HLG_10_BIT, e.getMessage());
    }
}
