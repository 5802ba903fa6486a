/*
 * Exercises DispatchCallback objects, each built from a number and the objects it acts on, across
 * camera, player, login, group, mail-list and message-forwarding code. Each test builds real
 * Robolectric activities or plain objects, calls one callback method and checks the visible
 * effect: saved user config, a request to the mock server, adapter contents, a toast or a finished
 * screen. The helpers share one mock server whose URL is set before each test, pump the main
 * looper while waiting, and make interface proxies from lambdas.
 */
package app.callbacks;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import android.app.Activity;
import android.graphics.*;
import android.util.Size;
import android.view.*;
import android.widget.TextView;
import androidx.camera.core.*;
import androidx.camera.core.impl.*;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.*;
import com.chat.base.views.captcha.CaptchaSliderView;
import com.chat.login.ui.*;
import com.chat.uikit.contacts.*;
import com.chat.uikit.enity.*;
import com.chat.uikit.fragment.*;
import com.chat.uikit.group.*;
import com.chat.uikit.search.MailListActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.material.bottomappbar.CallbackDispatcher;
import com.google.common.util.concurrent.ListenableFuture;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.*;
import com.chat.base.entity.WKChannelState;
import com.lorvevan.wukongim.message.WKConnection;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import api.ApiClient;
import endpoint.*;
import forward.MessageListAdapter;
import labelmenu.SaveLabelTask;
import maillist.MailListItemHandler;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import pool.ArrayPools;
import preview.TexturePreview;
import presenter.*;
import selection.*;

@RunWith(RobolectricTestRunner.class)
public class DispatchCallbackTest {
    /**
     * JUnit creates a new test instance for each test, so every test gets a fresh server and
     * response queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Every request a callback makes must reach this server, so the base URL is set before
        // each test runs.
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static <T extends Activity> T screen(Class<T> type) {
        return Robolectric.setupActivity(type);
    }

    /**
     * Enqueues the reply first so the pending request can be answered, then waits up to five
     * seconds for it. It returns method, path and body, for example "GET /friend/sync " with an
     * empty body.
     */
    private String request(String reply) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(reply));
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        return request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
    }

    /**
     * Polls up to 100 times, 20 ms apart, and runs main-looper tasks each time. It gives up
     * silently after about two seconds and leaves the failure to the next assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds an interface instance that sends every call to handler, so a test can record calls or
     * return null without a real implementation.
     */
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /**
     * A message of type 1 in channel type 1 with empty content, used as an adapter row.
     */
    private static WKMsg message(String channelID) {
        WKMsg msg = new WKMsg();
        msg.type = 1;
        msg.channelID = channelID;
        msg.channelType = 1;
        msg.baseContentMsgModel = new WKMessageContent();
        return msg;
    }

    @Test
    public void cameraAndPlayerInternals() throws Exception {
        // A 640×480 SDR surface request on a camera proxy that answers every call with null.
        SurfaceRequest request = new SurfaceRequest(new Size(640, 480), proxy(CameraInternal.class, (p, m, a) -> null), DynamicRange.SDR, SurfaceRequest.FRAME_RATE_RANGE_UNSPECIFIED, () -> { });
        ImageReaderProxy inner = proxy(ImageReaderProxy.class, (p, m, a) -> null);
        List<Object> seen = new ArrayList<>();
        // Kind 0 with an image reader forwards the image-available event, and the listener
        // receives the wrapping reader rather than inner.
        new DispatchCallback(0, new SafeCloseImageReaderProxy(inner), (ImageReaderProxy.OnImageAvailableListener) seen::add).onImageAvailable(inner);
        // Kind 5 hands the starter a CameraXInitTask, which shows up as the second entry.
        CallbackToFutureAdapter.getFuture(new DispatchCallback(5, new CameraXStarter(seen::add), RuntimeEnvironment.getApplication()));
        assertTrue(seen.get(0) instanceof SafeCloseImageReaderProxy && seen.get(1) instanceof CameraXInitTask);
        AtomicReference<CallbackToFutureAdapter.Completer<Object>> holder = new AtomicReference<>();
        // This callback stores the future's completer in holder, so setting it completes the
        // future with "done".
        ListenableFuture<?> recreation = CallbackToFutureAdapter.getFuture(new DispatchCallback(request, holder));
        holder.get().set("done");
        assertEquals("done", recreation.get());
        TexturePreview preview = new TexturePreview();
        preview.surfaceRequest = request;
        // The provide-surface future completes only after the deferrable surface closes, and then
        // reports the surface as used successfully.
        ListenableFuture<?> provided = CallbackToFutureAdapter.getFuture(new DispatchCallback(0, preview, new Surface(new SurfaceTexture(0))));
        request.getDeferrableSurface().close();
        assertEquals(SurfaceRequest.Result.RESULT_SURFACE_USED_SUCCESSFULLY, ((SurfaceRequest.Result) provided.get()).getResultCode());
        Format[] formats = new Format[3];
        for (int i = 0; i < 3; i++) {
            // Each format doubles the previous one: 1280×720, 2560×1440 and 5120×2880.
            formats[i] = new Format.Builder().setWidth(1280 << i).setHeight(720 << i).build();
        }
        TrackGroup group = new TrackGroup(formats);
        DefaultTrackSelector.Parameters fitted = new DefaultTrackSelector.Parameters.Builder(RuntimeEnvironment.getApplication()).setViewportSize(1920, 1080, false).build();
        // ExoPlayer support levels: 4 means handled and 0 means unsupported, here for the third
        // format.
        int[] support = {4, 4, 0};
        seen.clear();
        // Against a 1920×1080 viewport, the first two formats count as within it and the 5120×2880
        // one does not, which gives true, true, false.
        for (Object track : new DispatchCallback(28, fitted, new int[]{7}).createTrackGroups(0, group, support)) {
            seen.add(((VideoTrackInfo) track).isWithinViewport);
        }
        // Kind 3 with language "en" builds one language track per format. The third has index 2
        // and support 0.
        LanguageTrackInfo text = (LanguageTrackInfo) new DispatchCallback(3, fitted, "en").createTrackGroups(0, group, support).get(2);
        seen.addAll(asList(text.trackIndex, text.formatSupport, text.languageFilter));
        assertEquals(asList(true, true, false, 2, 0, "en"), seen);
    }

    @Test
    public void captchaResult() {
        WKLoginActivity login = screen(WKLoginActivity.class);
        new DispatchCallback(0, login, "138").onCaptchaResult(new CaptchaSliderView(login), new CaptchaSliderView.CaptchaResult(false, 3));
        // A failed captcha result shows the captcha-failed string as a toast.
        assertEquals(login.getString(com.chat.login.R.string.captcha_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userInfoSync() {
        int[] runs = {0};
        // The 1000 given to SyncTask matches the one-second looper idle below, after which the
        // action has run exactly once.
        SyncTask task = new SyncTask(1000, () -> runs[0]++);
        UserInfo info = new UserInfo();
        info.limit = 5;
        info.account_count = 2;
        info.password_new_set = true;
        // A 200 result copies limit, account_count and password_new_set into the saved user
        // config.
        new DispatchCallback(0, new MyFragment(), task).onUserInfoSynced(200, "", info);
        UserInfoEntity saved = UserConfig.getUserInfo();
        assertEquals(asList(5, 2, true), asList(saved.limit, saved.account_count, saved.password_new_set));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, runs[0]);
    }

    @Test
    public void channelCallState() {
        ChatFragment fragment = new ChatFragment();
        // Three rows, two of them sharing channel g1, to see which rows the state reaches.
        for (String id : new String[]{"a", "g1", "g1"}) {
            WKUIConversationMsg conversation = new WKUIConversationMsg();
            conversation.channelID = id;
            fragment.adapter.addData(new ChatConversationMsg(conversation));
        }
        WKChannelState state = new WKChannelState();
        state.call_info = new WKChannelState.CallInfo();
        state.call_info.calling_participants = asList("u1", "u2");
        new DispatchCallback(0, fragment, "g1").onChannelStateChanged(state);
        List<Integer> calling = new ArrayList<>();
        fragment.adapter.getData().forEach(row -> calling.add(row.isCalling));
        // Only the first g1 row is marked as calling and the second stays 0, so the callback
        // updates one matching row.
        assertEquals(asList(0, 1, 0), calling);
    }

    @Test
    public void presenterLogin() {
        List<String> calls = new ArrayList<>();
        // The proxy records each view call by name, with its arguments in brackets when there are
        // any.
        LoginView view = proxy(LoginView.class, (p, m, a) -> calls.add(m.getName() + (a == null ? "" : asList(a))));
        DispatchCallback callback = new DispatchCallback(16, new LoginPresenter(view), "abc");
        UserInfoEntity data = new UserInfoEntity();
        data.uid = "u1";
        data.phone = "138";
        // Four outcomes in turn: success, code 110 asking for verification with uid and phone, a
        // 401 failure, and a 200 reply with no data. Each is followed by hideLoading except the
        // last.
        new CallbackDispatcher(callback, 0).onSuccess(data);
        callback.onLoginResult(110, "", data);
        new CallbackDispatcher(callback, 0).onFail(401, "bad pwd");
        callback.onLoginResult(200, "x", null);
        // The login string given at construction is saved into the user config.
        assertEquals("abc", UserConfig.getUserInfo().loginStr);
        assertEquals(asList("onLoginSuccess[" + data + "]", "hideLoading", "onVerifyRequired[u1, 138]", "hideLoading", "showError[bad pwd]", "hideLoading", "showError[x]"), calls);
    }

    @Test
    public void idSettingLogin() {
        List<String> ran = new ArrayList<>();
        // Three login menu entries, one with no action. The null one is skipped and the others run
        // in order.
        ArrayPools.arrayPool.register("login_menus", context -> asList(new MenuEntry(() -> ran.add("a")), new MenuEntry(null), new MenuEntry(() -> ran.add("b"))));
        IDSettingActivity activity = screen(IDSettingActivity.class);
        UserInfoEntity data = new UserInfoEntity();
        data.username = "bob";
        new DispatchCallback(0, activity, "srv1").onLoginResult(200, "", data);
        assertEquals(asList("a", "b"), ran);
        // The username is saved under a key ending in the server id, here username_srv1.
        assertEquals("bob", activity.getSharedPreferences("wk_user_config", 0).getString("username_srv1", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attachmentUploaded() {
        WKConnection connection = new WKConnection();
        WKMsg msg = new WKMsg();
        WKMessageContent content = new WKMessageContent();
        // A successful upload adds the message to the connection's sending list.
        new DispatchCallback(0, connection, msg).onUploadResult(true, content);
        assertEquals(asList(msg), connection.sendingMsgs);
    }

    @Test
    public void groupReplies() {
        UpdateGroupNameActivity rename = screen(UpdateGroupNameActivity.class);
        rename.channel = new WKChannel("g2", (byte) 2);
        // Kind 18 renames the channel in the channel manager and finishes the screen, while kind
        // 17 sets the detail page's title instead.
        new DispatchCallback(18, rename, "Team").onResult(200, "");
        assertEquals("Team", WKIM.getInstance().getChannelManager().getChannel("g2", (byte) 2).channelName);
        assertTrue(rename.isFinishing());
        GroupDetailActivity detail = screen(GroupDetailActivity.class);
        detail.groupChannel = rename.channel;
        new DispatchCallback(17, detail, "Team A").onResult(200, "");
        assertEquals("Team A", detail.getTitle().toString());
    }

    @Test
    public void mailListRequests() throws Exception {
        MailListActivity activity = screen(MailListActivity.class);
        MailListEntity entity = new MailListEntity();
        entity.uid = "u1";
        entity.vercode = "v1";
        // A friend request posts to_uid and vercode from the entity, together with the typed
        // remark.
        new DispatchCallback(0, activity, entity).onResult("hello");
        assertEquals("POST /friend/apply {\"to_uid\":\"u1\",\"remark\":\"hello\",\"vercode\":\"v1\"}", request("{\"status\":200}"));
        // A 200 result then triggers a friend sync, and its one-item reply fills activity.friends.
        new DispatchCallback(0, new MailListItemHandler(activity), null).onResult(200, "");
        assertEquals("GET /friend/sync ", request("[{\"uid\":\"f1\"}]"));
        // friends is filled asynchronously, so the test waits for it before counting.
        waitFor(() -> activity.friends != null);
        assertEquals(1, activity.friends.size());
    }

    @Test
    public void chosenContactsLabel() {
        List<Object> saved = new ArrayList<>();
        // The handler records what is passed, so the test can check that the chosen list arrives
        // as the same object.
        ArrayPools.arrayPool.register("save_label", saved::add);
        ChooseContactsActivity activity = screen(ChooseContactsActivity.class);
        ArrayList<String> chosen = new ArrayList<>(asList("u1", "u2"));
        // Kind 1 with a click sends a label-save task holding the chosen list and finishes the
        // screen.
        new DispatchCallback(1, activity, chosen).onClick(1);
        assertSame(chosen, ((SaveLabelTask) saved.get(0)).selected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowRemovalAndForward() {
        Activity activity = screen(ChooseContactsActivity.class);
        WKMsg first = message("a");
        WKMsg original = message("b");
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        MessageListAdapter adapter = new MessageListAdapter();
        list.setAdapter(adapter);
        adapter.setList(new ArrayList<>(asList(first, original, message("c"))));
        activity.setContentView(list);
        // Idling lays out the list so that a view holder exists for position 2.
        ShadowLooper.idleMainLooper();
        // Kind 23 with that holder removes its row on a 200 result, which leaves first and
        // original.
        new DispatchCallback(23, adapter, list.findViewHolderForAdapterPosition(2)).onResult(200, "");
        assertEquals(asList(first, original), adapter.getData());
        original.remoteExtra = new WKMsgExtra();
        WKMessageContent edited = new WKMessageContent();
        edited.mentionAll = 1;
        edited.mentionInfo = asList("u1");
        // Edited content with mention-all and a mention list, to check that forwarding sends the
        // edited version with both mentions cleared.
        original.remoteExtra.contentEditMsgModel = edited;
        WKChannel two = new WKChannel("f2", (byte) 2);
        // Receipt 1 on f2 carries into that sent message's settings, while f1 stays 0.
        two.receipt = 1;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int views = root.getChildCount();
        List<WKMsg> messages = WKIM.getInstance().getMsgManager().messages;
        messages.clear();
        // Forwarding to two channels sends one message to each, in order, each with the edited
        // content.
        new DispatchCallback(0, adapter, original).onResult(new ArrayList<>(asList(new WKChannel("f1", (byte) 1), two)));
        List<Object> sent = new ArrayList<>();
        messages.forEach(msg -> sent.addAll(asList(msg.channelID, msg.baseContentMsgModel, msg.setting.receipt)));
        assertEquals(asList("f1", edited, 0, "f2", edited, 1), sent);
        assertEquals(asList(0, null), asList(edited.mentionAll, edited.mentionInfo));
        // One new view is added to the window's root, and it shows the forward string.
        assertEquals(views + 1, root.getChildCount());
        assertEquals(activity.getString(com.chat.base.R.string.str_forward), ((TextView) root.getChildAt(views)).getText().toString());
    }
}
