package sticker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {
    @Test
    public void aTabletIsAtLeast600dpOnItsShorterSide() {
        ScreenUtils.displayMetrics.density = 2f;
        ScreenUtils.displayMetrics.widthPixels = 1600;
        ScreenUtils.displayMetrics.heightPixels = 2560;
        assertTrue(ScreenUtils.isTablet());
        ScreenUtils.displayMetrics.widthPixels = 1080;
        assertFalse(ScreenUtils.isTablet());
    }
}
