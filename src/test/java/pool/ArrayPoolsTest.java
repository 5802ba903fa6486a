package pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ArrayPoolsTest {
    @Test
    public void theSharedBusRunsTheHandlerRegisteredUnderAName() {
        ArrayPools.arrayPool.register("parse_qrcode", param -> "parsed " + param);
        assertEquals("parsed qr", ArrayPools.arrayPool.invoke("qr", "parse_qrcode"));
        assertNull(ArrayPools.arrayPool.invoke("qr", "no_such_endpoint"));
    }
}
