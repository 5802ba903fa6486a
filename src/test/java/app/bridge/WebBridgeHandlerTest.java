package app.bridge;

import static org.junit.Assert.*;

import com.chat.base.act.WKWebViewActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import api.ApiClient;
import chat.ChatViewRequest;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import pool.ArrayPools;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeHandlerTest {
    WKWebViewActivity page() {
        return Robolectric.buildActivity(WKWebViewActivity.class).setup().get();
    }

    @Test
    public void channelCloseAndOpenChat() {
        List<String> replies = new ArrayList<>();
        WKWebViewActivity a = page();
        a.channelId = "c1";
        a.channelType = 2;
        new WebBridgeHandler(a, 2).handle(null, replies::add);
        assertEquals("[{\"channelID\":\"c1\",\"channelType\":2}]", replies.toString());
        new WebBridgeHandler(a, 0).handle("x", replies::add);
        assertTrue(a.isFinishing());
        ChatViewRequest[] got = {null};
        ArrayPools.arrayPool.register("chat_show_chat_view", p -> got[0] = (ChatViewRequest) p);
        a = page();
        new WebBridgeHandler(a, 3).handle("{", replies::add);
        assertFalse(a.isFinishing());
        new WebBridgeHandler(a, 3).handle("{\"channel_id\":\"u1\",\"channel_type\":1}", replies::add);
        ArrayPools.arrayPool.register("chat_show_chat_view", null);
        assertEquals("u1", got[0].channelId);
        assertEquals(1, got[0].channelType);
        assertTrue(a.isFinishing());
    }

    @Test
    public void appInfoLookup() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"app_id\":\"a1\"}"));
        server.start();
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        List<String> replies = new ArrayList<>();
        WebBridgeHandler handler = new WebBridgeHandler(page(), 1);
        handler.handle("{}", replies::add);
        handler.handle("{\"app_id\":\"a1\"}", replies::add);
        assertEquals("/apps/a1", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        for (int i = 0; i < 250 && replies.isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("[{\"status\":200,\"msg\":\"\",\"data\":{\"app_id\":\"a1\"}}]", replies.toString());
        assertThrows(RuntimeException.class, () -> handler.handle("{", replies::add));
        server.shutdown();
    }
}
