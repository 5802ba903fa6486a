/*
 * Runs ChatFragmentHandler and ChatFragment inside a real TabActivity. It covers the RTC login
 * result, loading stored conversations, asking for overlay permission, keeping the row list in
 * step with events from the IM client, and the refresh kinds 7 and 8. The instance initializer
 * empties the shared conversation store and opens the screen before every test; open can be called
 * again to rebuild the screen from whatever the store holds.
 */
package chat.fragment;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.*;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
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
    /**
     * The conversation list held by the IM singleton is shared by all tests, so tests clear it
     * before and after use.
     */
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

    /**
     * Adds a row for the channel to the adapter data and returns the first row, which is the new
     * one only when the list was empty.
     */
    ChatConversationMsg row(String id) {
        WKUIConversationMsg u = JSON.parseObject("{channelID:'" + id + "',channelType:1}", WKUIConversationMsg.class);
        u.setWkMsg(new WKMsg());
        rows.add(new ChatConversationMsg(u));
        return rows.get(0);
    }

    @Test
    public void rtcLogin() {
        com.chat.base.config.UserConfig.saveUserInfo(JSON.parseObject("{uid:'u'}", com.chat.base.entity.UserInfoEntity.class));
        // A 200 login result logs RTC in as the saved user's uid.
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
        // With the permission already granted, nothing is launched.
        h(1).invoke(null);
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowSettings.setCanDrawOverlays(false);
        h(1).invoke(null);
        ShadowLooper.idleMainLooper();
        // When refused, a settings screen is launched for a result. Answering it with code 0
        // (cancelled) leads to a toast about the overlay.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 0, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("overlay"));
    }

    View rowView(int row) {
        // The conversation list is the fragment view's second child.
        return ((ViewGroup) ((ViewGroup) f.getView()).getChildAt(1)).getChildAt(row);
    }

    String text(int row, int view) {
        return ((TextView) rowView(row).findViewById(view)).getText().toString();
    }

    /**
     * A long press on the first row shows a dialog; the chosen button is pressed and the looper
     * drained so the change reaches the list.
     */
    void longPressFirstRowAnd(int button) {
        rowView(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theListFollowsTheImClient() throws Exception {
        var s = new MockWebServer();
        // Two empty responses are queued for the requests that the name update and delete below
        // may send.
        s.enqueue(new MockResponse());
        s.enqueue(new MockResponse());
        api.ApiClient.INSTANCE.setBaseUrl(s.url("/").toString());
        var im = WKIM.getInstance();
        for (int i = 1; i < 4; i++) stored.add(JSON.parseObject("{channelID:'r" + i + "',channelType:1}", WKUIConversationMsg.class));
        // Reminders 7, 8 and 9 are stored for r2 with done = id / 9, which gives 0, 0 and 1, so
        // only 7 and 8 are still open.
        for (int id = 7; id < 10; id++) im.getReminderManager().saveOrUpdateReminders(List.of(JSON.parseObject("{reminderID:" + id + ",channelID:'r2',channelType:1,done:" + id / 9 + "}", WKReminder.class)));
        var old = JSON.parseObject("{channelID:'r2',channelType:1}", WKMsg.class);
        im.getMsgManager().messages.add(old);
        open();
        ShadowLooper.idleMainLooper();
        im.getChannelManager().updateName("r1", (byte) 1, "Ann");
        ShadowLooper.idleMainLooper();
        assertEquals("Ann", text(0, R.id.nameTv));
        // A new message for r3 sets that row's unread count to "1".
        im.getMsgManager().saveAndUpdateConversationMsg(JSON.parseObject("{channelID:'r3',channelType:1}", WKMsg.class), true);
        ShadowLooper.idleMainLooper();
        assertEquals("1", text(2, R.id.msgCountTv));
        var pinned = new WKChannel("r2", (byte) 1);
        pinned.top = 1;
        // Pinning r2 moves it to the top row.
        im.getChannelManager().saveOrUpdateChannel(pinned);
        ShadowLooper.idleMainLooper();
        assertEquals("r2", rows.get(0).uiConversationMsg.channelID);
        // The negative button keeps every stored conversation.
        longPressFirstRowAnd(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, stored.size());
        // The positive button deletes r2's row, removes it from the store, unpins it, and drops
        // its stored message.
        longPressFirstRowAnd(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(2, 2, 0), List.of(rows.size(), stored.size(), pinned.top));
        assertFalse(im.getMsgManager().messages.contains(old));
        // A new message's notification may load its avatar from here too.
        var sent = new StringBuilder();
        // Reads each request body, waiting up to one second for each, until none is left; the open
        // reminder ids [7,8] must be among them.
        for (RecordedRequest r; (r = s.takeRequest(1, SECONDS)) != null; ) sent.append(r.getBody().readUtf8());
        assertTrue(sent.toString(), sent.toString().contains("[7,8]"));
        stored.clear();
    }

    @Test
    public void rowsRefreshedAndMarked() {
        var m = row("c1").uiConversationMsg.getWkMsg();
        m.type = 1;
        m.content = "{content:'hi'}";
        // Kind 7 re-parses each row's message content, so the JSON content becomes the display
        // text "hi".
        h(7).invoke(null);
        assertEquals("hi", m.baseContentMsgModel.displayContent);
        var all = callstate.CallStateStoreHolder.instance.states;
        all.add(JSON.parseObject("{channel_id:'c1',calling:1}", WKChannelState.class));
        // Kind 8 marks a row as calling when the call-state store has an active call for its
        // channel.
        h(8).invoke(null);
        assertEquals(1, rows.get(0).isCalling);
        all.clear();
    }
}
