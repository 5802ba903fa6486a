/*
 * Checks that ForwardFileClick hands the file to the "forward_file" entry of the shared ArrayPools
 * registry, wrapped in a RouterCallback of kind 28.
 */
package app.chat.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import app.action.RouterCallback;

import org.junit.Test;

import pool.ArrayPools;

public class ForwardFileClickTest {
    @Test
    public void theForwardEntryStartsTheForwardFileFlow() {
        Object[] received = new Object[1];
        // Captures what the click sends under "forward_file", replacing any handler registered
        // earlier.
        ArrayPools.arrayPool.register("forward_file", param -> received[0] = param);
        FileItem item = new FileItem("a.pdf", "1 KB", 0L);
        new ForwardFileClick(item).onClick();
        assertEquals(28, ((RouterCallback) received[0]).getKind());
        assertSame(item, ((RouterCallback) received[0]).getPayload());
    }
}
