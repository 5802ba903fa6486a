package app.bridge;

import static org.junit.Assert.*;

import android.widget.*;
import com.chat.base.act.WKWebViewActivity;
import org.junit.Test;
import org.robolectric.*;

@org.junit.runner.RunWith(RobolectricTestRunner.class)
public class ChatWebChromeClientTest {
    @Test
    public void jobs() {
        var a = Robolectric.buildActivity(WKWebViewActivity.class).get();
        var b = new ProgressBar(a, null, android.R.attr.progressBarStyleHorizontal);
        a.viewBinding = new binding.WebViewBinding(b);
        a.titleTv = new TextView(a);
        var c = new ChatWebChromeClient(a, 0);
        c.onProgressChanged(null, 50);
        c.onReceivedTitle(null, "N");
        Object[] g = {0};
        android.webkit.ValueCallback f = v -> g[0] = v;
        c.onShowFileChooser(null, f, null);
        var r = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals("N50true101", a.titleTv.getText() + "" + b.getProgress() + (a.filePathCallback == f) + r.requestCode);
        var h = new com.google.zxing.qrcode.encoder.i_2();
        c = new ChatWebChromeClient(h, 1);
        pool.ArrayPools.arrayPool.register("find_page_upload_file", p -> g[0] = h.f);
        c.onShowFileChooser(null, f, null);
        assertSame(f, g[0]);
        h.b = 2;
        var p = new floatwindow.FloatWebPanel();
        h.e = p;
        p.progressBar = b;
        c.onProgressChanged(null, 100);
        c.onShowFileChooser(null, f, null);
        assertEquals("null8", g[0] + "" + b.getVisibility());
    }
}
