/*
 * End-to-end Robolectric tests of the chat screen, backed by an in-memory message store and a mock
 * HTTP server. store adds messages to WKIM's message manager list, which the conversation tab and
 * ChatActivity read when they open; open starts the chat for channel g9 of type 2. Rows appear
 * asynchronously, so row scrolls to a row and then polls through await, which alternately sleeps
 * and drains the main looper until its condition holds. The first test walks from the conversation
 * tab into the chat, then through the toolbar, the message menus, sending and a red envelope
 * claim; the second checks what each bubble type opens.
 */
package com.chat.uikit.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import android.widget.*;
import com.alibaba.fastjson.JSON;
import com.chat.base.config.*;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.msg.model.*;
import com.chat.redenvelop.model.RedEnvelopContent;
import com.chat.redenvelop.pop.RedEnvelopePop;
import com.chat.uikit.R;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.msgmodel.WKCardContent;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.*;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Static and shared by every test in the process, so each test clears it first.
     */
    public static final List<WKMsg> stored = WKIM.getInstance().getMsgManager().messages;

    /** Stores a message of channel g9/2 from u7. */
    public static WKMsg store(int type, WKMessageContent content) {
        WKMsg msg = new WKMsg();
        msg.channelID = "g9";
        msg.channelType = 2;
        msg.type = type;
        msg.fromUID = "u7";
        // Numbers follow the list size, so after a clear the first message is n0 and the fourth is
        // n3, which the multi-forward assertion relies on.
        msg.clientMsgNO = "n" + stored.size();
        msg.baseContentMsgModel = content;
        stored.add(msg);
        return msg;
    }

    public static WKMessageContent text(String text) {
        // The text is pasted inside a single-quoted JSON literal, so it must not contain a single
        // quote.
        return JSON.parseObject("{displayContent:'" + text + "'}", WKMessageContent.class);
    }

    public static ChatActivity open() {
        return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("channelId", "g9").putExtra("channelType", (byte) 2)).setup().get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times at 20 ms, about 5 seconds, then returns without failing and
        // leaves the next assertion to catch the timeout.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The row's sender (0) or bubble (1), once the list shows it. */
    public static View row(ChatActivity chat, int index, int part) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = chat.binding.recyclerView;
        list.scrollToPosition(index);
        // Waits until the holder exists and no layout is pending, so the returned child belongs to
        // a row that has been laid out.
        await(() -> list.findViewHolderForAdapterPosition(index) != null && !list.isLayoutRequested());
        // Assumes each row is a ViewGroup with the sender at child 0 and the bubble at child 1.
        return ((ViewGroup) list.findViewHolderForAdapterPosition(index).itemView).getChildAt(part);
    }

    @Test
    public void aConversationOpensItsChat() throws Exception {
        stored.clear();
        UserConfig.saveUserInfo(JSON.parseObject("{uid:'me'}", UserInfoEntity.class));
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Routes by path: a path ending in claim gets the claimed packet of 88,
                // /redpackets a still-ongoing packet already claimed by me, /channels the name
                // New, and any other path the conversation list with two unread messages in g9.
                return new MockResponse().setBody(path.endsWith("claim") ? "{packet:'p',amount:88}" : path.startsWith("/redpackets")
                        ? "{status:'ONGOING',claims:[{userId:'me'}]}" : path.startsWith("/channels") ? "{channelName:'New'}" : "[{channelID:'g9',channelType:2,unreadCount:2}]");
            }
        });
        // Points the app's API at the mock server before any screen makes a request.
        AppConfig.saveBootInfo(JSON.parseObject("{apiUrl:'" + server.url("/") + "'}", com.chat.base.racing.models.BootInfo.class));
        store(WKMsg.TYPE_TEXT, text("hello"));
        RedEnvelopContent envelope = JSON.parseObject("{packet:{status:'ONGOING',channel_type:2}}", RedEnvelopContent.class);
        store(19, envelope);
        // Moved to channel g8, so it must be left out of g9's chat, which the later count of 2
        // checks.
        store(WKMsg.TYPE_TEXT, text("elsewhere")).channelID = "g8";
        TabActivity tab = Robolectric.setupActivity(TabActivity.class);
        await(() -> tab.findViewById(R.id.nameTv) != null);
        assertEquals("2", ((TextView) tab.findViewById(R.id.msgCountTv)).getText().toString());
        // Zeroes the static lastGlobalClick so this tap is not treated as following a recent one.
        org.robolectric.util.ReflectionHelpers.setStaticField(util.AppUtils.class, "lastGlobalClick", 0L);
        tab.findViewById(R.id.nameTv).performClick();
        // The chat is built from the intent the tab recorded, so that intent's extras decide which
        // channel opens.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        assertEquals(2, chat.chatAdapter.getData().size());
        assertEquals(View.VISIBLE, chat.binding.topBar.tipLayout.getVisibility());
        await(() -> "New".contentEquals(chat.getTitle()));
        assertEquals("New", chat.getTitle().toString());
        row(chat, 0, 0).performClick();
        assertEquals("u7", shadowOf(chat).getNextStartedActivity().getStringExtra("uid"));
        ViewGroup toolbar = chat.binding.toolbarLayout;
        // Four toolbar buttons: the first asks for a single picked file and the second allows
        // several.
        assertEquals(4, toolbar.getChildCount());
        toolbar.getChildAt(0).performClick();
        Intent picker = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertFalse(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
        toolbar.getChildAt(1).performClick();
        assertTrue(shadowOf(chat).getNextStartedActivity().getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The envelope bubble has no long-press menu, while the text bubble shows a Copy popup.
        row(chat, 1, 1).performLongClick();
        assertNull(shadowOf(chat.getApplication()).getLatestPopupWindow());
        row(chat, 0, 1).performLongClick();
        PopupWindow menu = shadowOf(chat.getApplication()).getLatestPopupWindow();
        TextView copy = (TextView) menu.getContentView();
        assertEquals("Copy", copy.getText().toString());
        List<Object> touched = new ArrayList<>();
        // Registered before the copy, so the single touch posted by it can be counted.
        pool.ArrayPools.arrayPool.register("chat_activity_touch", touched::add);
        copy.performClick();
        assertFalse(menu.isShowing());
        assertEquals(1, touched.size());
        assertEquals("hello", chat.getSystemService(android.content.ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // A message sent through the manager while the chat is open appears as row 2.
        WKIM.getInstance().getMsgManager().sendWithOptions(text("sent"), new WKChannel("g9", (byte) 2), new WKSendOptions());
        assertEquals("sent", ((TextView) row(chat, 2, 1)).getText().toString());

        row(chat, 1, 1).findViewById(R.id.envelopeLayout).performClick();
        ViewGroup screen = chat.findViewById(android.R.id.content);
        // Tapping the envelope adds a RedEnvelopePop as the second child of the content view.
        await(() -> screen.getChildCount() == 2);
        RedEnvelopePop pop = (RedEnvelopePop) screen.getChildAt(1);
        pop.imgRattan.performClick();
        await(() -> pop.packet != null);
        // Moves the main clock on one second before reading the result, where the amount 88 shows
        // as 0.88.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("0.88", pop.resultView.getText().toString());
        await(() -> envelope.packet.claims != null);
        assertEquals("You claimed it", ((TextView) row(chat, 1, 1).findViewById(R.id.tvStatus)).getText().toString());
        // With the claim recorded, the same tap opens the envelope details instead of the pop.
        row(chat, 1, 1).findViewById(R.id.envelopeLayout).performClick();
        await(() -> shadowOf(chat).peekNextStartedActivity() != null);
        assertEquals(com.chat.redenvelop.RedEnvelopeDetailActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        int claims = 0;
        // Drains every recorded request and counts the claim calls, proving the second envelope
        // tap did not claim again.
        for (int i = server.getRequestCount(); i > 0; i--) {
            if (server.takeRequest().getPath().endsWith("claim")) claims++;
        }
        assertEquals(1, claims);
    }

    @Test
    public void bubbleTapsOpenWhatTheirMessageHolds() throws Exception {
        stored.clear();
        WKRTCContent call = new WKRTCContent();
        call.callType = "video";
        store(WKMsg.TYPE_CALL, call);
        WKFileContent file = new WKFileContent();
        store(WKMsg.TYPE_FILE, file);
        store(WKMsg.TYPE_CARD, new WKCardContent("u1", "v", "Ann"));
        store(WKMsg.TYPE_MULTI_FORWARD, null);
        ChatActivity chat = open();
        row(chat, 0, 1).performClick();
        assertEquals("video", chat.getRequestedCall());
        // With no call type, the request falls back to audio.
        call.callType = null;
        row(chat, 0, 1).performClick();
        assertEquals("audio", chat.getRequestedCall());
        // Taps the file, card and multi-forward bubbles in that order; the assertions read the
        // resulting intents back newest first.
        for (int i = 1; i < 4; i++) row(chat, i, 1).performClick();
        assertEquals("n3", shadowOf(chat).getNextStartedActivity().getStringExtra("client_msg_no"));
        assertEquals("Ann", shadowOf(chat).getNextStartedActivity().getStringExtra("name"));
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertSame(file, started.getSerializableExtra("content"));
        assertEquals("g9", started.getStringExtra("channelId"));
    }
}
