/*
 * Drives the chat callbacks and the message long-press menu under Robolectric. The menu helper
 * opens a chat with two messages, previews the second one, and clicks a menu item whose kind picks
 * forwarding, the caller's own action or jumping to the message. Other tests cover choosing target
 * chats, returning a preview result, clamping a seek position, the selection limit, online-state
 * refresh, resending, and result handling.
 */
package chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ChatScreenHolder;
import chatitem.ChatMessage;
import com.chat.base.entity.UserLimit;
import com.chat.base.glide.preview.CustomPreviewFragment;
import com.chat.uikit.chat.*;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import sticker.ChatMenuClickListener;

@RunWith(RobolectricTestRunner.class)
public class ChatCallbacksTest {
    /**
     * Counts how often the popup was closed; menu expects exactly one close per click.
     */
    int shut;
    WKMsg m = new WKMsg();
    CustomPreviewFragment f = new CustomPreviewFragment();

    <T extends Activity> T act(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    /**
     * The message under test is the second row of the chat list and the second item of the preview
     * data, so forward, run and jump all act on index 1.
     */
    ChatActivity menu(int kind, Runnable own) {
        var a = act(ChatActivity.class);
        m.clientMsgNO = "m1";
        a.chatAdapter.setList(List.of(new ChatMessage(new WKMsg()), new ChatMessage(m)));
        a.getSupportFragmentManager().beginTransaction().add(f, "").commitNow();
        f.messageData = new app.dispatch.DispatchHolder(0, new chat.ChatPreviewCallback(a.chatAdapter), new ArrayList<>(List.of(new WKMsg(), m)));
        new ChatMenuClickListener(new menu.MenuTarget(new popup.PopupMenuHolder(() -> shut++)), new preview.PreviewAction(0, f, 1, own), kind).onClick(null);
        assertEquals(1, shut);
        return a;
    }

    @Test
    public void menuForwardOpensChooser() {
        // The message has content so forwarding has something to pass on; the chooser is launched
        // from the application context.
        m.baseContentMsgModel = new com.lorvevan.wukongim.msgmodel.WKMessageContent();
        var a = menu(0, null);
        assertEquals(ChooseChatActivity.class.getName(), shadowOf(a.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertSame(m.baseContentMsgModel, uikit.actions.ChatMenuOwner.instance.getPendingTarget());
    }

    @Test
    public void sureSendsToEachChosenChat() {
        // The sent-message store is shared, so it is cleared to make indices 0 and 1 belong to
        // this test.
        var all = WKIM.getInstance().getMsgManager().messages;
        all.clear();
        var c = new com.lorvevan.wukongim.msgmodel.WKMessageContent();
        pool.ArrayPools.arrayPool.invoke(c, "chat_show_choose_chat");
        var a = act(ChooseChatActivity.class);
        a.chatList.clear();
        for (var id : List.of("a", "b", "c")) a.chatList.add(new contact.SelectableContact(new WKChannel(id, (byte) 1)));
        // Only "a" and "c" are selected. Confirming sends to them in list order, each with the
        // same content object, and then closes the chooser.
        a.chatList.get(0).selected = a.chatList.get(2).selected = true;
        a.sureButton.performClick();
        assertEquals("ac", all.get(0).channelID + all.get(1).channelID);
        assertSame(c, all.get(1).baseContentMsgModel);
        assertTrue(a.isFinishing());
    }

    @Test
    public void menuRunsOwnAction() {
        int[] ran = {0};
        menu(1, () -> ran[0]++);
        assertEquals(1, ran[0]);
    }

    @Test
    public void menuJumpsToMessage() {
        var a = menu(2, null);
        // Jumping highlights the previewed message's row and closes the preview's screen.
        assertTrue(a.chatAdapter.getData().get(1).highlighted);
        assertTrue(a.isFinishing());
    }

    @Test
    public void previewReturnsFirstPath() {
        var a = act(PreviewNewImgActivity.class);
        // Only the first file's path is returned, under "path".
        new ChatCallbacks(a, 0).finishWithResult(new ArrayList<>(List.of(new java.io.File("/a"))));
        assertEquals("/a", shadowOf(a).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void seekClamped() {
        var c = new ChatCallbacks(new audio.CancellableTask(44100, 100000), 0);
        // A position of 2^40 is clamped to 99999, one below the 100000 given to the task.
        assertEquals(99999, c.clampPosition(1L << 40));
    }

    @Test
    public void atMostNinePicked() {
        // Conversations are cleared so the ten contacts added below are the only rows.
        WKIM.getInstance().getConversationManager().clearAll();
        var a = act(ChooseChatActivity.class);
        for (int i = 0; i < 10; i++) a.chatList.add(new contact.SelectableContact(new WKChannel()));
        // Tapping ten rows selects only the first nine; the tenth tap is refused and the button
        // shows the count 9.
        for (int i = 0; i < 10; i++) a.adapter.getOnItemClickListener().onItemClick(a.adapter, null, i);
        assertFalse(a.chatList.get(9).selected);
        assertEquals("Sure(9)", a.sureButton.getText().toString());
    }

    @Test
    public void shownOnlineStateRefreshes() {
        var f = new profile.ProfileFragment();
        act(FragmentActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        f.userLimit = new UserLimit();
        var l = new UserLimit();
        // A value of 0 makes the friend's online state visible after the main looper runs.
        l.hideFriendOnlineState = 0;
        new ChatCallbacks(f, 0).invoke(l);
        ShadowLooper.idleMainLooper();
        assertTrue(f.onlineStateVisible);
    }

    @Test
    public void choiceOneResends() {
        var m = new WKMsg();
        m.clientMsgNO = "c";
        var all = WKIM.getInstance().getMsgManager().messages;
        all.clear();
        all.add(m);
        var ui = new WKUIConversationMsg();
        ui.channelID = "g";
        ui.setWkMsg(m);
        // Choice 1 resends the message to channel "g" and updates it in place, so the store still
        // holds one entry.
        new ChatCallbacks(ui, 0).onClick(1);
        assertEquals("g", all.get(0).channelID);
        assertEquals(1, all.size());
    }

    @Test
    public void resultsClearPendingOrToast() {
        // The activity is built but not set up, since only its isPending flag is used.
        var a = Robolectric.buildActivity(ChatActivity.class).get();
        a.isPending = true;
        // With kind 1, a 200 result clears the pending flag; with kind 0 on another holder, it
        // shows the "Applied" toast.
        new ChatCallbacks(new ChatScreenHolder(a), 1).onResult(200, "");
        assertFalse(a.isPending);
        var c = new ChatCallbacks(new holder.ActivityHolder(a), 0);
        c.onResult(200, "");
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
    }
}
