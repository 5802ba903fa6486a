/*
 * Checks that the web chrome client routes file choosing through the registered page-upload
 * handler. It also checks that, in window state 2, progress 100 hides the floating panel's
 * progress bar.
 */
package app.bridge;

import static org.junit.Assert.*;

import android.widget.*;
import org.junit.Test;
import org.robolectric.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class ChatWebChromeClientTest {
    @Test
    public void jobs() {
        Object[] g = {0};
        android.webkit.ValueCallback f = v -> g[0] = v;
        var h = new com.google.zxing.qrcode.encoder.FixedFloatHelper();
        var c = new ChatWebChromeClient(h, 1);
        // The handler copies the helper's stored callback into g[0], so the first assertion shows
        // that the client stored the test's own callback.
        pool.ArrayPools.arrayPool.register("find_page_upload_file", p -> g[0] = h.filePathCallback);
        c.onShowFileChooser(null, f, null);
        assertSame(f, g[0]);
        h.windowState = 2;
        var p = new floatwindow.FloatWebPanel();
        h.panel = p;
        p.progressBar = new ProgressBar(RuntimeEnvironment.getApplication());
        c.onProgressChanged(null, 100);
        c.onShowFileChooser(null, f, null);
        // After the second chooser call the handler sees a null callback, and visibility 8 is
        // View.GONE, which gives "null8".
        assertEquals("null8", g[0] + "" + p.progressBar.getVisibility());
    }
}
