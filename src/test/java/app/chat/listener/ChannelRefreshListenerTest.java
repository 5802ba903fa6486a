package app.chat.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.view.j0_2;

import chatadapter.MessageListAdapter;
import chatitem.ChatMessage;
import chatpanel.ForbiddenViewHolder;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.group.*;
import com.lorvevan.wukongim.entity.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pool.ArrayPools;

@RunWith(RobolectricTestRunner.class)
public class ChannelRefreshListenerTest {
    static WKChannel ch(String id, int type) {
        return new WKChannel(id, (byte) type);
    }

    static ChatConversationMsg row(String id, int unread) {
        WKUIConversationMsg msg = new WKUIConversationMsg();
        msg.channelID = id;
        msg.channelType = 1;
        msg.unreadCount = unread;
        return new ChatConversationMsg(msg);
    }

    @Test
    public void contactsGroupAndQrScreens() throws Exception {
        ContactsActivity contacts = new ContactsActivity();
        new ChannelRefreshListener(contacts, 0).onRefreshChannel(null, true);
        new ChannelRefreshListener(contacts, 0).onRefreshChannel(ch("r2c", 1), true);
        for (int i = 0; i < 100 && contacts.contacts.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("r2c", contacts.contacts.get(0).channelID);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class).setup().get();
        detail.groupId = "G1";
        WKChannel group = ch("g1", 1);
        new ChannelRefreshListener(detail, 3).onRefreshChannel(group, true);
        assertNull(detail.groupChannel);
        group.channelType = 2;
        new ChannelRefreshListener(detail, 3).onRefreshChannel(group, true);
        assertSame(group, detail.groupChannel);
        GroupQrActivity qr = new GroupQrActivity();
        qr.groupId = "g1";
        new ChannelRefreshListener(qr, 4).onRefreshChannel(group, true);
        assertNotNull(qr.qrCode);
    }

    @Test
    public void chatListRowsAreRefreshedOrResorted() {
        ChatFragment fragment = new ChatFragment();
        fragment.adapter.setList(Arrays.asList(row("a", 2), row("b", 3)));
        WKChannel b = ch("b", 1);
        new ChannelRefreshListener(fragment, 1).onRefreshChannel(b, true);
        assertTrue(fragment.adapter.getData().get(1).isRefreshChannelInfo);
        assertEquals(5, fragment.unreadCount);
        b.top = 1;
        new ChannelRefreshListener(fragment, 1).onRefreshChannel(b, true);
        assertEquals("b", fragment.adapter.getData().get(0).uiConversationMsg.channelID);
    }

    @Test
    public void chatScreenHeaderMessagesAndPanel() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        activity.channelId = "r2g";
        activity.channelType = 2;
        activity.chatAdapter = new MessageListAdapter(activity);
        WKMsg msg = new WKMsg();
        msg.fromUID = "r2u";
        activity.chatAdapter.setList(Collections.singletonList(new ChatMessage(msg)));
        Object[] bg = new Object[1];
        ArrayPools.arrayPool.register("set_chat_bg", p -> bg[0] = p);
        WKChannel open = ch("r2g", 2);
        open.remoteExtraMap = new HashMap<>();
        open.remoteExtraMap.put("member_count", 12);
        new ChannelRefreshListener(activity, 5).onRefreshChannel(open, true);
        assertEquals("12 members", activity.binding.titleBar.memberCountView.getText().toString());
        assertEquals("r2g", ((j0_2) bg[0]).channelId);
        WKChannel user = ch("r2u", 1);
        new ChannelRefreshListener(activity, 5).onRefreshChannel(user, true);
        assertSame(user, msg.getFrom());
        ForbiddenViewHolder panel = new ForbiddenViewHolder(activity);
        open.flame = 1;
        open.flameSecond = 30;
        new ChannelRefreshListener(panel, 6).onRefreshChannel(open, true);
        assertEquals(View.VISIBLE, panel.forbiddenView.getVisibility());
        assertEquals(View.GONE, panel.flameView.getVisibility());
        assertEquals(30, panel.flameSecond);
        open.status = 1;
        new ChannelRefreshListener(panel, 6).onRefreshChannel(open, true);
        assertEquals(View.VISIBLE, panel.bannedView.getVisibility());
    }
}
