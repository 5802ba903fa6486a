package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ArrayPoolsTest {
    @Test
    public void theSharedBusRunsTheHandlerRegisteredUnderAName() {
        ArrayPools.arrayPool.register("parse_qrcode", param -> "parsed " + param);
        assertEquals("parsed qr", ArrayPools.arrayPool.invoke("qr", "parse_qrcode"));
        assertNull(ArrayPools.arrayPool.invoke("qr", "no_such_endpoint"));
    }

    @Test
    public void invokesAnswersTheRegisteredListOrAnEmptyOne() {
        ArrayPools.arrayPool.register("login_menus", param -> Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), ArrayPools.arrayPool.invokes(null, "login_menus"));
        assertTrue(ArrayPools.arrayPool.invokes(null, "nobody_registered").isEmpty());
    }
}
