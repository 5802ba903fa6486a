package app.chat.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.view.j0_2;

import chatadapter.MessageListAdapter;
import chatitem.ChatMessage;
import chatpanel.ForbiddenViewHolder;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.group.*;
import com.lorvevan.wukongim.WKIM;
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

    static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void contactsScreenAndTabShowASavedChannel() throws Exception {
        View screen = Robolectric.setupActivity(ContactsActivity.class).getWindow().getDecorView();
        View tab = Robolectric.setupActivity(TabActivity.class).getSupportFragmentManager().findFragmentByTag("1").requireView();
        WKChannel saved = ch("r2c", 1);
        saved.channelName = "Bea";
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(saved);
        for (int i = 0; i < 100 && !(shows(screen, "Bea") && shows(tab, "Bea")); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(screen, "Bea") && shows(tab, "Bea"));
    }

    @Test
    public void groupAndQrScreens() {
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
