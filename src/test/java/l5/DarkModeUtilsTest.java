package l5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DarkModeUtilsTest {
    @Test
    public void readsTheNightModeOfTheConfiguration() {
        assertFalse(DarkModeUtils.isDarkMode(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(DarkModeUtils.isDarkMode(RuntimeEnvironment.getApplication()));
    }
}
