/*
 * Robolectric tests for a red envelope message row in the chat screen, covering how the row is
 * drawn and how taps on it behave against a mock HTTP server. setUp saves the current user as
 * envMe, clears the shared message store, stores one message of type 19 carrying the content
 * below, opens the chat activity and looks up the row's views. The status helper changes the
 * packet and redraws the row directly, while the tap test drives requests and checks toasts, the
 * claim popup and the detail screen.
 */
package app.velmetix;
import static com.chat.uikit.chat.ChatActivityTest.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.view.*;
import android.widget.*;
import com.alibaba.fastjson.JSON;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.redenvelop.R;
import com.chat.redenvelop.model.*;
import com.chat.redenvelop.pop.RedEnvelopePop;
import com.chat.uikit.chat.*;
import com.lorvevan.wukongim.entity.WKMsg;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeProviderTest {
    /**
     * Starts as an ongoing packet with the greeting hi; tests change its status, channel type and
     * claims in place, and the shown message carries this same object.
     */
    RedEnvelopContent c = JSON.parseObject("{packet:{status:'ONGOING',metadata:{greeting:'hi'}}}", RedEnvelopContent.class);
    WKMsg m;
    ChatActivity a;
    View v;
    ImageView bg;
    TextView st;

    @Before
    public void setUp() throws Exception {
        UserConfig.saveUserInfo(JSON.parseObject("{uid:'envMe'}", UserInfoEntity.class));
        ChatActivityTest.stored.clear();
        m = ChatActivityTest.store(19, c);
        a = ChatActivityTest.open();
        v = ChatActivityTest.row(a, 0, 1);
        bg = v.findViewById(R.id.ivBg);
        st = v.findViewById(R.id.tvStatus);
    }

    /**
     * The claims always hold a record for envMe, so the status text is the one for a packet the
     * current user has claimed.
     */
    private void status(String status, int channelType) {
        c.packet.status = status;
        c.packet.channel_type = channelType;
        c.packet.claims = JSON.parseArray("[{userId:'envMe'}]", ClaimRecord.class);
        RedEnvelopeProvider.refreshEnvelopeViews(a.chatAdapter.getData().get(0), c, bg, v.findViewById(R.id.ivIcon), st);
    }

    @Test
    public void bindsRowAndStatus() {
        // An ongoing packet draws at full opacity with its status line hidden, the time pinned to
        // the bottom start corner and shown in grey.
        assertEquals(1f, bg.getAlpha(), 0);
        assertEquals("hi", ((TextView) v.findViewById(R.id.tvGreeting)).getText().toString());
        assertEquals(View.GONE, st.getVisibility());
        assertEquals(Gravity.START | Gravity.BOTTOM, ((LinearLayout.LayoutParams) v.findViewById(R.id.timeLayout).getLayoutParams()).gravity);
        assertEquals(0xFF999999, ((TextView) v.findViewById(R.id.msgTimeTv)).getCurrentTextColor());
        status("FINISHED", 2);
        // A finished packet is dimmed to 0.6 alpha and shows that the user claimed it; a refunded
        // one shows Expired instead.
        assertEquals(0.6f, bg.getAlpha(), 0);
        assertEquals("You claimed it", st.getText().toString());
        status("REFUNDED", 1);
        assertEquals("Expired", st.getText().toString());
    }

    @Test
    public void failedRequestsCanBeTriedAgainAndASentOneOpensTheDetail() throws Exception {
        MockWebServer server = new MockWebServer();
        // Three-character entries are HTTP status codes with that text as body; the rest are 200
        // replies with an empty JSON object, served in this order.
        for (String body : new String[] {"500", "{}", "400", "{}"}) {
            server.enqueue(new MockResponse().setResponseCode(body.length() == 3 ? Integer.parseInt(body) : 200).setBody(body));
        }
        api.ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        View row = v.findViewById(R.id.envelopeLayout);
        row.performClick();
        // The first tap gets the 500 reply and shows its HTTP error text as a toast.
        await(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("HTTP 500 Server Error", ShadowToast.getTextOfLatestToast());
        row.performClick();
        row.performClick();
        ViewGroup screen = a.findViewById(android.R.id.content);
        // A later tap adds the claim popup as a second child of the content view.
        await(() -> screen.getChildCount() == 2);
        RedEnvelopePop pop = (RedEnvelopePop) screen.getChildAt(1);
        pop.imgRattan.performClick();
        // The popup button is re-enabled once the 400 reply has been handled.
        await(pop.imgRattan::isEnabled);
        assertEquals("HTTP 400 Client Error", ShadowToast.getTextOfLatestToast());
        // Making the message come from the current user, in channel type 1, sends the next tap to
        // the detail screen instead of the popup.
        m.fromUID = "envMe";
        c.packet.channel_type = 1;
        // Advances the main looper clock by one second, so posted delayed work runs before the
        // last tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(com.chat.redenvelop.RedEnvelopeDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Five taps in all produced four requests, so not every tap reached the server.
        assertEquals(4, server.getRequestCount());
    }
}
