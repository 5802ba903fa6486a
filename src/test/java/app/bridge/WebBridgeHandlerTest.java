/*
 * Drives the web bridge handler in each kind. Kind 1 fetches an app by id from a mock server, kind
 * 2 reports the activity's channel, kind 3 opens a chat view and finishes the page, and kind 0
 * finishes at once. Replies collect in one list, which is compared as a single string.
 */
package app.bridge;

import static org.junit.Assert.*;

import com.chat.base.act.WKWebViewActivity;
import java.util.*;
import java.util.concurrent.TimeUnit;
import api.ApiClient;
import chat.ChatViewRequest;
import okhttp3.mockwebserver.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import pool.ArrayPools;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeHandlerTest {
    @Test
    public void eachKind() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"app_id\":\"a1\"}"));
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        List<String> replies = new ArrayList<>();
        WKWebViewActivity a = Robolectric.buildActivity(WKWebViewActivity.class).setup().get();
        WebBridgeHandler apps = new WebBridgeHandler(a, 1);
        // An empty object sends no request, because the first request the server records is the
        // next call's /apps/a1.
        apps.handle("{}", replies::add);
        apps.handle("{\"app_id\":\"a1\"}", replies::add);
        assertEquals("/apps/a1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        for (int i = 0; i < 250 && replies.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Malformed JSON for kind 1 throws instead of replying.
        assertThrows(RuntimeException.class, () -> apps.handle("{", replies::add));
        server.shutdown();
        a.channelId = "c1";
        a.channelType = 2;
        // Kind 2 ignores its argument, so null still yields the channel id and type.
        new WebBridgeHandler(a, 2).handle(null, replies::add);
        // The first reply wraps the server body with status 200 and an empty msg, and the empty
        // object added no reply.
        assertEquals("[{\"status\":200,\"msg\":\"\",\"data\":{\"app_id\":\"a1\"}}, {\"channelID\":\"c1\",\"channelType\":2}]", replies.toString());
        ChatViewRequest[] got = {null};
        ArrayPools.arrayPool.register("chat_show_chat_view", p -> got[0] = (ChatViewRequest) p);
        // Kind 3 with malformed JSON neither throws nor finishes the activity.
        new WebBridgeHandler(a, 3).handle("{", replies::add);
        assertFalse(a.isFinishing());
        new WebBridgeHandler(a, 3).handle("{\"channel_id\":\"u1\",\"channel_type\":1}", replies::add);
        ArrayPools.arrayPool.register("chat_show_chat_view", null);
        assertEquals("u1 1", got[0].channelId + " " + got[0].channelType);
        assertTrue(a.isFinishing());
        a = Robolectric.buildActivity(WKWebViewActivity.class).setup().get();
        // Kind 0 finishes the page whatever its argument is.
        new WebBridgeHandler(a, 0).handle("x", replies::add);
        assertTrue(a.isFinishing());
    }
}
