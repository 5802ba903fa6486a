package chat.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.*;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.chat.uikit.R;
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
    public void serverConversationsShowAndATapOpensTheChat() throws Exception {
        var s = new MockWebServer();
        s.enqueue(new MockResponse().setBody("[{channelID:'c1',unreadCount:2},{channelID:'c2',unreadCount:5}]"));
        com.chat.base.config.AppConfig.saveBootInfo(JSON.parseObject("{apiUrl:'" + s.url("/") + "'}", com.chat.base.racing.models.BootInfo.class));
        open();
        assertEquals("/conversation/sync", s.takeRequest().getPath());
        for (int i = 0; i < 99 && rows.size() < 2; i++, Thread.sleep(20)) ShadowLooper.idleMainLooper();
        View second = ((ViewGroup) ((ViewGroup) f.getView()).getChildAt(1)).getChildAt(1);
        assertEquals("5", ((TextView) second.findViewById(R.id.msgCountTv)).getText().toString());
        org.robolectric.util.ReflectionHelpers.setStaticField(af.AppUtils.class, "lastGlobalClick", 0L);
        second.findViewById(R.id.nameTv).performClick();
        assertEquals("c2", shadowOf(a).getNextStartedActivity().getStringExtra("channelId"));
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
