/*
 * Checks that an app-authorisation click fetches an auth code from a mock server, passes it to the
 * page as JSON and closes the dialog. The server, base URL and a shown dialog are set up first.
 * Then the listener is clicked and the main looper is pumped until a reply arrives.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.chat.base.entity.AppInfo;

import java.util.concurrent.TimeUnit;

import api.ApiClient;
import app.helper.UiHelper;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import widget.AppDialog;

@RunWith(RobolectricTestRunner.class)
public class AppClickListenerTest {
    @Test
    public void authCodeGoesToThePageAndClosesTheDialog() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"authcode\":\"abc\"}"));
        // The client must point at the mock server before the click, or the request would go
        // elsewhere.
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppDialog dialog = new AppDialog(activity);
        dialog.setResultListener(new UiHelper(0));
        dialog.show();
        String[] reply = {null};
        AppInfo info = new AppInfo();
        info.app_id = "a1";
        new AppClickListener(info, data -> reply[0] = data, dialog).onClick(new View(activity));
        assertEquals("/apps/a1/authcode", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The reply is posted to the main looper, so the loop sleeps and runs queued tasks for up
        // to about five seconds (250 × 20 ms).
        for (int i = 0; i < 250 && reply[0] == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The server's authcode field reaches the page renamed to code.
        assertEquals("{\"code\":\"abc\"}", reply[0]);
        assertFalse(dialog.isShowing());
        // With the listener cleared, AppDialog.dismiss has no one to report a cancel to.
        assertNull(dialog.getResultListener());
        server.shutdown();
    }
}
