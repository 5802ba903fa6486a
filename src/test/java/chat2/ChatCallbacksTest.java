package chat2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.*;
import com.chat.base.entity.UserLimit;
import com.chat.uikit.chat.*;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.*;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ChatCallbacksTest {
    <T extends Activity> T act(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    @Test
    public void previewReturnsFirstPath() {
        PreviewNewImgActivity a = act(PreviewNewImgActivity.class);
        new ChatCallbacks(a, 0).finishWithResult(new ArrayList<>(List.of(new java.io.File("/a"))));
        assertEquals("/a", shadowOf(a).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void seekClamped() {
        assertEquals(99999, new ChatCallbacks(new audio.CancellableTask(44100, 100000), 0).clampPosition(1L << 40));
    }

    @Test
    public void atMostNinePicked() {
        ChooseChatActivity a = act(ChooseChatActivity.class);
        for (int i = 0; i < 10; i++) a.chatList.add(new contact.SelectableContact(new WKChannel()));
        for (int i = 0; i < 10; i++) a.adapter.getOnItemClickListener().onItemClick(a.adapter, null, i);
        assertFalse(a.chatList.get(9).selected);
        assertEquals("Sure(9)", a.sureButton.getText().toString());
    }

    @Test
    public void shownOnlineStateRefreshesList() {
        profile.ProfileFragment f = new profile.ProfileFragment();
        act(FragmentActivity.class).getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        int[] n = {0};
        f.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() { public void onChanged() { n[0]++; } });
        f.userLimit = new UserLimit();
        UserLimit l = new UserLimit();
        l.hideFriendOnlineState = 0;
        new ChatCallbacks(f, 0).invoke(l);
        ShadowLooper.idleMainLooper();
        assertTrue(f.onlineStateVisible);
        assertEquals(1, n[0]);
    }

    @Test
    public void choiceOneResends() {
        WKMsg m = new WKMsg();
        m.clientMsgNO = "c";
        List<WKMsg> all = WKIM.getInstance().getMsgManager().messages;
        all.add(m);
        WKUIConversationMsg ui = new WKUIConversationMsg();
        ui.channelID = "g";
        ui.setWkMsg(m);
        new ChatCallbacks(ui, 0).onClick(1);
        assertEquals("g", all.get(0).channelID);
        assertEquals(1, all.size());
    }

    @Test
    public void resultsClearPendingOrShowApplyOutcome() {
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class).get();
        a.isPending = true;
        new ChatCallbacks(new r(a), 1).onResult(200, "");
        assertFalse(a.isPending);
        ChatCallbacks c = new ChatCallbacks(new holder.ActivityHolder(a), 0);
        c.onResult(200, "");
        assertEquals("Applied", ShadowToast.getTextOfLatestToast());
        c.onResult(400, "no");
        assertEquals("no", ShadowToast.getTextOfLatestToast());
    }
}
