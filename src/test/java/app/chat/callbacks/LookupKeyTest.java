/*
 * Checks the equals and hashCode contract of LookupKey, built from a MIME type and two flags.
 */
package app.chat.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookupKeyTest {
    @Test
    public void equalKeysShareAHashAndAnyFieldTellsThemApart() {
        LookupKey key = new LookupKey("video/avc", true, false);
        LookupKey same = new LookupKey("video/avc", true, false);
        assertEquals(key, same);
        assertEquals(key.hashCode(), same.hashCode());
        // Each assertion changes one of the three fields, showing that every field takes part in
        // equality.
        assertNotEquals(key, new LookupKey("video/hevc", true, false));
        assertNotEquals(key, new LookupKey("video/avc", false, false));
        assertNotEquals(key, new LookupKey("video/avc", true, true));
    }
}
