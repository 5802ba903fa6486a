/*
 * Checks that saving a channel through the chat SDK's channel manager updates every screen showing
 * it. The covered screens are the contacts screen and tab, the group detail and group QR screens,
 * and the chat screen's header, background, notice panel and message senders. Some checks save a
 * channel and inspect the screen afterwards. Others call ChannelRefreshListener directly with a
 * screen and a numeric kind. The chat test relies on ChatActivityTest's shared message store, so
 * it clears that store first.
 */
package app.chat.listener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ChatBackgroundViews;

import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.ChatActivityTest;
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
    /**
     * Builds a channel from an id and an int type, narrowing the type to a byte. Types 1 and 2 are
     * the only values these tests pass.
     */
    static WKChannel ch(String id, int type) {
        return new WKChannel(id, (byte) type);
    }

    /**
     * Returns true when the view or any descendant reports text matching the given string through
     * Android's text search.
     */
    static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void contactsScreenAndTabShowASavedChannel() throws Exception {
        View screen = Robolectric.setupActivity(ContactsActivity.class).getWindow().getDecorView();
        // The tab's content comes from the fragment tagged "1". requireView throws if that
        // fragment has no view yet.
        View tab = Robolectric.setupActivity(TabActivity.class).getSupportFragmentManager().findFragmentByTag("1").requireView();
        WKChannel saved = ch("r2c", 1);
        saved.channelName = "Bea";
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(saved);
        // Polls up to 100 rounds of 20 ms, about 2 seconds. Each round sleeps so background work
        // can finish, then runs queued main-thread tasks. It stops early once both screens show
        // the name.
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
        // Kind 3 targets the group detail screen. A type-1 channel must leave groupChannel unset.
        new ChannelRefreshListener(detail, 3).onRefreshChannel(group, true);
        assertNull(detail.groupChannel);
        // The same instance is switched to type 2. The listener must now keep that exact object,
        // which assertSame checks.
        group.channelType = 2;
        new ChannelRefreshListener(detail, 3).onRefreshChannel(group, true);
        assertSame(group, detail.groupChannel);
        // The QR screen is built with new rather than through Robolectric, so none of its
        // lifecycle runs before the listener (kind 4) fills in qrCode.
        GroupQrActivity qr = new GroupQrActivity();
        qr.groupId = "g1";
        new ChannelRefreshListener(qr, 4).onRefreshChannel(group, true);
        assertNotNull(qr.qrCode);
    }

    @Test
    public void chatScreenHeaderMessagesAndPanel() throws Exception {
        // Clears messages left by other tests, so that only the single message stored next is on
        // the chat screen.
        ChatActivityTest.stored.clear();
        WKMsg msg = ChatActivityTest.store(1, null);
        ChatActivity activity = ChatActivityTest.open();
        Object[] bg = new Object[1];
        // Captures whatever is sent under "set_chat_bg", so the background request raised by the
        // refresh can be checked.
        ArrayPools.arrayPool.register("set_chat_bg", p -> bg[0] = p);
        WKChannel open = ch("g9", 2);
        open.remoteExtraMap = new HashMap<>();
        // The header takes its member count from the remote extras. A member_count of 12 must
        // render as "12 members".
        open.remoteExtraMap.put("member_count", 12);
        open.flameSecond = 30;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(open);
        assertEquals("12 members", activity.binding.titleBar.memberCountView.getText().toString());
        assertEquals("g9", ((ChatBackgroundViews) bg[0]).channelId);
        // The panel's notices stand before the input: muted, banned, burn seconds, burn tip.
        ViewGroup panel = (ViewGroup) activity.binding.rootLayout;
        // Right after the first save, child 4 is expected to be visible and child 6 to carry
        // flameSecond (30) as text.
        assertEquals(View.VISIBLE, panel.getChildAt(4).getVisibility());
        assertEquals("30", ((TextView) panel.getChildAt(6)).getText().toString());
        // Setting status to 1 and saving again must make child 5 visible.
        open.status = 1;
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(open);
        assertEquals(View.VISIBLE, panel.getChildAt(5).getVisibility());
        // Saving a type-1 user channel must replace the stored message's sender with this exact
        // instance.
        WKChannel user = ch("u7", 1);
        WKIM.getInstance().getChannelManager().saveOrUpdateChannel(user);
        assertSame(user, msg.getFrom());
    }
}
