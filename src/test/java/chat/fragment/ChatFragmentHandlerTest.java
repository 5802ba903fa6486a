package chat.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;
import com.alibaba.fastjson.JSON;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.fragment.ChatFragment;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.*;
import java.util.List;
import okhttp3.mockwebserver.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ChatFragmentHandlerTest {
    List<WKUIConversationMsg> stored = WKIM.getInstance().getConversationManager().conversations;
    FragmentActivity a;
    ChatFragment f;
    List<ChatConversationMsg> rows;

    {
        stored.clear();
        open();
    }

    void open() {
        a = Robolectric.buildActivity(com.chat.uikit.TabActivity.class).setup().get();
        f = (ChatFragment) a.getSupportFragmentManager().getFragments().get(0);
        rows = f.adapter.getData();
    }

    ChatFragmentHandler h(int type) {
        return new ChatFragmentHandler(f, type);
    }

    ChatConversationMsg row(String id) {
        WKUIConversationMsg u = JSON.parseObject("{channelID:'" + id + "',channelType:1}", WKUIConversationMsg.class);
        u.setWkMsg(new WKMsg());
        rows.add(new ChatConversationMsg(u));
        return rows.get(0);
    }

    @Test
    public void rtcLogin() {
        com.chat.base.config.UserConfig.saveUserInfo(JSON.parseObject("{uid:'u'}", com.chat.base.entity.UserInfoEntity.class));
        h(0).onLoginResult(200, JSON.parseObject("{appId:'1400',sign:'s'}", com.chat.base.entity.RTCModule.class));
        assertEquals("u", rtc.RtcLoginManagerHolder.instance.userId);
    }

    @Test
    public void opensWithTheStoredConversationsWithoutAnApiUrl() {
        var s = new MockWebServer();
        api.ApiClient.INSTANCE.setBaseUrl(s.url("/").toString());
        stored.add(row("c1").uiConversationMsg);
        open();
        stored.clear();
        assertTrue(f.conversationsLoaded);
        assertEquals("c1", rows.get(0).uiConversationMsg.channelID);
        assertEquals(0, s.getRequestCount());
    }

    @Test
    public void overlayAskedAndRefused() {
        ShadowSettings.setCanDrawOverlays(true);
        h(1).invoke(null);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(false);
        h(1).invoke(null);
        ShadowLooper.idleMainLooper();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("overlay"));
    }

    @Test
    public void rowsRefreshedMarkedRemoved() {
        var m = row("c1").uiConversationMsg.getWkMsg();
        m.type = 1;
        m.content = "{content:'hi'}";
        h(7).invoke(null);
        assertEquals("hi", m.baseContentMsgModel.displayContent);
        var all = callstate.CallStateStoreHolder.instance.states;
        all.add(JSON.parseObject("{channel_id:'c1',calling:1}", WKChannelState.class));
        h(8).invoke(null);
        assertEquals(1, rows.get(0).isCalling);
        all.clear();
        rows.get(0).uiConversationMsg.unreadCount = 2;
        f.refreshUnreadCount();
        h(6).invoke(new WKChannel("c1", (byte) 1));
        assertTrue(rows.isEmpty());
        assertEquals(0, f.unreadCount);
    }
}
