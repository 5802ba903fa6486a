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
    FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    ChatFragment f = new ChatFragment();
    List<ChatConversationMsg> rows = f.adapter.getData();

    {
        a.getSupportFragmentManager().beginTransaction().add(f, "").commitNow();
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
    public void bootInfoFetchesFromItsServer() throws Exception {
        var s = new MockWebServer();
        s.enqueue(new MockResponse().setBody("[{channelID:'c1'}]"));
        var b = new com.chat.base.racing.models.BootInfo();
        b.setApiUrl(s.url("/").toString());
        h(0).onBootInfo(b);
        assertEquals("/conversation/sync", s.takeRequest().getPath());
        for (int i = 0; i < 99 && rows.isEmpty(); i++, Thread.sleep(20)) ShadowLooper.idleMainLooper();
        assertEquals("c1", rows.get(0).uiConversationMsg.channelID);
    }

    @Test
    public void childClickOpensChat() {
        row("c1");
        var v = new android.view.View(a);
        org.robolectric.util.ReflectionHelpers.setStaticField(af.AppUtils.class, "lastGlobalClick", 0L);
        h(0).onItemChildClick(f.adapter, v, 0);
        assertEquals("c1", shadowOf(a).getNextStartedActivity().getStringExtra("channelId"));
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
    public void syncLoadsStored() {
        var st = WKIM.getInstance().getConversationManager().conversations;
        st.clear();
        st.add(row("c1").uiConversationMsg);
        rows.clear();
        h(2).invoke(null);
        assertTrue(f.conversationsLoaded);
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows.size());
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
