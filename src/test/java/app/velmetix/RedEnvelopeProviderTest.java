package app.velmetix;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.view.*;
import android.widget.*;
import com.alibaba.fastjson.JSON;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.msgitem.WKChatIteMsgFromType;
import com.chat.redenvelop.R;
import com.chat.redenvelop.model.*;
import com.lorvevan.wukongim.entity.WKMsg;
import chatitem.ChatMessage;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeProviderTest {
    android.app.Application app = RuntimeEnvironment.getApplication();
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
        p.setContext(app);
        c.packet = new RedEnvelopContent.Packet();
        c.packet.status = "ONGOING";
        c.packet.metadata = new RedEnvelopContent.Packet.MetaData();
        c.packet.metadata.greeting = "hi";
        m.fromUID = "envOther";
        m.baseContentMsgModel = c;
        v = p.inflateView(new LinearLayout(app), WKChatIteMsgFromType.RECEIVED);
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
        assertSame(msg, ((EnvelopeClickListener) shadowOf((View) v.findViewById(R.id.envelopeLayout)).getOnClickListener()).msg);
        status("FINISHED", 2);
        assertEquals(0.6f, bg.getAlpha(), 0);
        assertEquals("You claimed it", st.getText().toString());
        status("REFUNDED", 1);
        assertEquals("Expired", st.getText().toString());
        c.packet.claims = null;
        assertFalse(RedEnvelopeProvider.hasClaimed(c, JSON.parseObject("{claims:[{userId:'envMe'}]}", EnvelopeDetail.class)));
    }

    @Test
    public void opensDialogOrDetail() {
        org.robolectric.Robolectric.setupActivity(android.app.Activity.class).setContentView(v);
        RedEnvelopeOpenCallback cb = new RedEnvelopeOpenCallback(p, bg, msg, c, bg, st);
        p.claiming = true;
        cb.onFail(500, "x");
        assertFalse(p.claiming);
        assertEquals("x", ShadowToast.getTextOfLatestToast());
        EnvelopeDetail d = new EnvelopeDetail();
        p.claiming = true;
        cb.onSuccess(d);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(p.claiming);
        m.fromUID = "envMe";
        c.packet.channel_type = 1;
        d.status = "FINISHED";
        cb.onSuccess(d);
        assertEquals("FINISHED", c.packet.status);
        assertEquals(0, c.packet.claims.size());
        assertSame(d, shadowOf(app).getNextStartedActivity().getSerializableExtra("detail"));
    }
}
