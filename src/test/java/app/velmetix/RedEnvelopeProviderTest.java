package app.velmetix;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.view.*;
import android.widget.*;
import com.alibaba.fastjson.JSON;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.redenvelop.R;
import com.chat.redenvelop.model.*;
import com.chat.redenvelop.pop.RedEnvelopePop;
import com.lorvevan.wukongim.entity.WKMsg;
import chatitem.ChatMessage;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeProviderTest {
    Activity a = Robolectric.setupActivity(Activity.class);
    RedEnvelopeProvider p = new RedEnvelopeProvider();
    RedEnvelopContent c = new RedEnvelopContent();
    WKMsg m = new WKMsg();
    ChatMessage msg = new ChatMessage(m);
    View v;
    ImageView bg;
    TextView st;

    @Before
    public void setUp() {
        UserConfig.saveUserInfo(JSON.parseObject("{uid:'envMe'}", UserInfoEntity.class));
        p.setContext(a);
        c.packet = new RedEnvelopContent.Packet();
        c.packet.status = "ONGOING";
        c.packet.metadata = new RedEnvelopContent.Packet.MetaData();
        c.packet.metadata.greeting = "hi";
        m.fromUID = "envOther";
        m.baseContentMsgModel = c;
        v = p.inflateView(new LinearLayout(a), WKChatIteMsgFromType.RECEIVED);
        a.setContentView(v);
        bg = v.findViewById(R.id.ivBg);
        st = v.findViewById(R.id.tvStatus);
    }

    private void status(String status, int channelType) {
        c.packet.status = status;
        c.packet.channel_type = channelType;
        c.packet.claims = JSON.parseArray("[{userId:'envMe'}]", ClaimRecord.class);
        RedEnvelopeProvider.refreshEnvelopeViews(msg, c, bg, v.findViewById(R.id.ivIcon), st);
    }

    @Test
    public void bindsRowAndStatus() {
        p.onBindView(0, v, msg, WKChatIteMsgFromType.RECEIVED);
        assertEquals(1f, bg.getAlpha(), 0);
        assertEquals("hi", ((TextView) v.findViewById(R.id.tvGreeting)).getText().toString());
        assertEquals(View.GONE, st.getVisibility());
        assertEquals(Gravity.START | Gravity.BOTTOM, ((LinearLayout.LayoutParams) v.findViewById(R.id.timeLayout).getLayoutParams()).gravity);
        assertEquals(0xFF999999, ((TextView) v.findViewById(R.id.msgTimeTv)).getCurrentTextColor());
        status("FINISHED", 2);
        assertEquals(0.6f, bg.getAlpha(), 0);
        assertEquals("You claimed it", st.getText().toString());
        status("REFUNDED", 1);
        assertEquals("Expired", st.getText().toString());
        c.packet.claims = null;
        assertFalse(RedEnvelopeProvider.hasClaimed(c, JSON.parseObject("{claims:[{userId:'envMe'}]}", EnvelopeDetail.class)));
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tapOpensThePopOrTheDetail() throws Exception {
        MockWebServer server = new MockWebServer();
        for (String body : new String[] {"500", "{}", "400", "{packet:'p',amount:88}", "{status:'FINISHED'}"}) {
            server.enqueue(new MockResponse().setResponseCode(body.length() == 3 ? Integer.parseInt(body) : 200).setBody(body));
        }
        api.ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
        m.clientMsgNO = "n1";
        c.packet.channel_type = 2;
        p.onBindView(0, v, msg, WKChatIteMsgFromType.RECEIVED);
        View row = v.findViewById(R.id.envelopeLayout);
        row.performClick();
        await(() -> !p.claiming);
        assertEquals("HTTP 500 Server Error", ShadowToast.getTextOfLatestToast());
        row.performClick();
        row.performClick();
        ViewGroup screen = a.findViewById(android.R.id.content);
        await(() -> screen.getChildCount() == 2);
        RedEnvelopePop pop = (RedEnvelopePop) screen.getChildAt(1);
        pop.imgRattan.performClick();
        await(pop.imgRattan::isEnabled);
        assertEquals("HTTP 400 Client Error", ShadowToast.getTextOfLatestToast());
        pop.imgRattan.performClick();
        await(() -> pop.packet != null);
        assertEquals("hi", pop.resultView.getText().toString());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("0.88", pop.resultView.getText().toString());
        m.fromUID = "envMe";
        c.packet.channel_type = 1;
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        row.performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(com.chat.redenvelop.RedEnvelopeDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("/redpackets/n1", server.takeRequest().getPath());
        assertEquals(5, server.getRequestCount());
        server.shutdown();
    }
}
