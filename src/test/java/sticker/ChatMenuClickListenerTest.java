package sticker;

import static org.junit.Assert.*;

import chatitem.ChatMessage;
import com.chat.base.glide.preview.CustomPreviewFragment;
import com.chat.uikit.chat.ChatActivity;
import com.lorvevan.wukongim.entity.WKMsg;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ChatMenuClickListenerTest {
    int shut;
    WKMsg m = new WKMsg();
    ChatActivity a = Robolectric.buildActivity(ChatActivity.class).setup().get();
    CustomPreviewFragment f = new CustomPreviewFragment();

    void click(int kind, Runnable own) {
        m.clientMsgNO = "m1";
        a.chatAdapter = new chatadapter.MessageListAdapter(a);
        a.chatAdapter.setList(List.of(new ChatMessage(new WKMsg()), new ChatMessage(m)));
        f.messageData = new app.dispatch2.DispatchHolder(0, new chat.ChatPreviewCallback(a.chatAdapter), new ArrayList<>(List.of(new WKMsg(), m)));
        new ChatMenuClickListener(new menu.MenuTarget(new popup.PopupMenuHolder(() -> shut++)), new preview.PreviewAction(0, f, 1, own), kind).onClick(null);
        assertEquals(1, shut);
    }

    @Test
    public void forwardOpensChooser() {
        Object[] got = {null};
        pool.ArrayPools.arrayPool.register("chat_show_choose_chat", p -> got[0] = p);
        m.baseContentMsgModel = new com.lorvevan.wukongim.msgmodel.WKMessageContent();
        click(0, null);
        assertSame(m.baseContentMsgModel, ((request.ChooseChatRequest) got[0]).content);
    }

    @Test
    public void ownActionRuns() {
        int[] ran = {0};
        click(1, () -> ran[0]++);
        assertEquals(1, ran[0]);
    }

    @Test
    public void jumpsToMessageAndCloses() {
        androidx.fragment.app.FragmentActivity h = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        h.getSupportFragmentManager().beginTransaction().add(f, "").commitNow();
        click(2, null);
        assertTrue(a.chatAdapter.getData().get(1).highlighted);
        assertTrue(h.isFinishing());
    }
}
