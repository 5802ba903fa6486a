/*
 * Robolectric tests for a dispatcher that is built from a target plus an integer selector and
 * routes results to screen-specific handling. Before each test ApiClient is pointed at a fresh
 * MockWebServer, and after each test the server is shut down. Every test builds a real activity or
 * a listener, queues server replies in the order the code will request them, and triggers the
 * dispatcher or a screen action. It then checks the recorded requests, toasts, stored preferences,
 * database rows, started intents or whether the activity is finishing.
 */
package callback;

import static com.chat.uikit.chat.ChatActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.DynamicRange;

import com.chat.base.config.PreferencesStore;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.StickerEntity;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.login.ui.PCLoginViewActivity;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.enity.GroupMember;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.group.SingleMuteActivity;
import com.chat.uikit.search.AddFriendsActivity;
import com.chat.uikit.setting.ErrorLogsActivity;
import com.chat.uikit.user.DeregisterActivity;
import com.chat.uikit.user.MyInfoActivity;
import com.chat.uikit.user.UpdateLoginPwdActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.google.android.exoplayer2.MultiCallback;
import com.lorvevan.wukongim.WKIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import app.camera.DynamicRangeCapability;
import app.camera.SdrOnlyDynamicRange;
import app.chat.callbacks.TaggedCallback;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import pool.ArrayPools;
import redpacket.UserInfoListener;
import uikit.actions.ChatMenuHandler;
import uikit.actions.ChatMenuOwner;
import database.DatabaseHolder;
import android.database.DatabaseUtils;
import widget.IndexTarget;

@RunWith(RobolectricTestRunner.class)
public class CallbackDispatcherTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The base URL must be set before any request, because every API call in these tests has
        // to reach the mock server.
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Creates, starts and resumes an activity of the given class and returns it.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Returns the text of the most recent toast, or null when no toast has been shown.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theAddFriendSearchShowsTheUsersFound() throws Exception {
        ChatMenuOwner owner = new ChatMenuOwner();
        owner.init(app);
        // Selector 7 opens the add-friend screen; the test then builds that activity from the
        // intent that was started.
        new ChatMenuHandler(owner, 7).onClick();
        AddFriendsActivity activity = Robolectric.buildActivity(AddFriendsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        server.enqueue(new MockResponse().setBody("[{\"data\":{\"uid\":\"u1\"},\"showApply\":true},{\"data\":{\"uid\":\"u2\"}}]"));
        activity.searchEt.setText("ann");
        activity.searchEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is a GET with the typed keyword as the query parameter.
        assertEquals("/user/search?keyword=ann", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> activity.adapter.getData().size() == 2);
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        activity.adapter.getViewByPosition(0, R.id.applyBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().startsWith("{\"to_uid\":\"u1\",\"remark\":\"I am "));
        activity.adapter.getViewByPosition(0, R.id.avatarView).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // Tapping the avatar opens the user detail screen with that user's uid as an extra.
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u1", detail.getStringExtra("uid"));
    }

    @Test
    public void thePcLoginMuteBoxShowsWhatTheServerAccepted() throws Exception {
        String key = UserConfig.getUid() + "_mute_of_app";
        // Seeds the per-user mute setting with 0, so the box starts unchecked.
        PreferencesStore.getInstance().putInt(0, key);
        Activity opener = Robolectric.buildActivity(Activity.class).get();
        // Selector 14 starts the PC login screen from the opener; the test builds that screen from
        // the started intent.
        new MultiCallback(14).invoke(opener);
        PCLoginViewActivity activity = Robolectric.buildActivity(PCLoginViewActivity.class, shadowOf(opener).getNextStartedActivity()).setup().get();
        // The mute box is the first child of the content view.
        CheckBox mute = (CheckBox) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        server.enqueue(new MockResponse().setBody("{\"status\":200}"));
        mute.performClick();
        assertEquals("{\"mute_of_app\":1}", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        await(mute::isChecked);
        server.enqueue(new MockResponse().setResponseCode(500));
        mute.performClick();
        // The second tap asks for 0, but the server answers 500, so the box stays checked and the
        // stored value stays 1.
        assertEquals("{\"mute_of_app\":0}", server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        await(() -> toast() != null);
        assertTrue(mute.isChecked());
        assertEquals(1, PreferencesStore.getInstance().getInt(key));
    }

    @Test
    public void serverStatusReachesTheHolder() {
        SingleMuteActivity mute = start(SingleMuteActivity.class);
        CallbackDispatcher dispatcher = new CallbackDispatcher(
                new com.google.android.material.bottomappbar.CallbackDispatcher(mute, 21), 12);
        dispatcher.onFail(500, "x");
        // A failure shows the server message as a toast; a 200 status finishes the screen.
        assertEquals("x", toast());
        CommonResponse response = new CommonResponse();
        response.status = 200;
        dispatcher.onSuccess(response);
        assertTrue(mute.isFinishing());
    }

    @Test
    public void envelopeUserInfoIsPassedOn() {
        List<Object> got = new ArrayList<>();
        com.chat.redenvelop.model.UserInfo info = new com.chat.redenvelop.model.UserInfo();
        new CallbackDispatcher((UserInfoListener) (code, msg, i) -> got.addAll(Arrays.asList(code, msg, i)), 13).onSuccess(info);
        // A success is passed on as code 200, an empty message and the same info object.
        assertEquals(Arrays.asList(200, "", info), got);
    }

    @Test
    public void accountResultSignsOutOrShowsTheError() {
        UserInfoEntity user = new UserInfoEntity();
        user.token = "t1";
        UserConfig.saveUserInfo(user);
        // Selector 17 wraps a dispatcher that holds the deregister screen with selector 6.
        CallbackDispatcher deregister = new CallbackDispatcher(new CallbackDispatcher(start(DeregisterActivity.class), 6), 17);
        deregister.onFail(400, "x");
        assertEquals("x", toast());
        // Success with null data still signs out, which clears the saved token.
        deregister.onSuccess(null);
        assertNull(UserConfig.getToken());
        // With selector 20 a 401 result on the password screen shows its message.
        new CallbackDispatcher(start(UpdateLoginPwdActivity.class), 20).onResult(401, "y");
        assertEquals("y", toast());
    }

    @Test
    public void groupMemberIsSavedUnderTheRobotsUsername() {
        GroupMember member = new GroupMember();
        member.uid = "u1";
        member.group_no = "g15";
        member.username = "bot_1";
        member.robot = 1;
        UserInfo info = new UserInfo();
        info.group_member = member;
        // Selector 15 needs no target; the robot member is stored in the member table with its
        // username as member name.
        new CallbackDispatcher(null, 15).onSuccess(info);
        assertEquals("bot_1", WKIM.getInstance().getChannelMembersManager().getMember("g15", (byte) 2, "u1").memberName);
    }

    @Test
    public void stickerSetIsStoredAndPostedOrTheErrorShown() {
        Object[] posted = {null};
        // Records whatever is posted on the favourite-sticker refresh event.
        ArrayPools.arrayPool.register("wk_refresh_favorite_sticker", p -> posted[0] = p);
        StickerEntity sticker = new StickerEntity();
        sticker.emojiId = "s1";
        CallbackDispatcher dispatcher = new CallbackDispatcher(new TaggedCallback(start(ChatActivity.class), 0), 16);
        // A successful save shows Done, writes one row to sticker_tab and posts the same sticker
        // object.
        dispatcher.onSuccess(sticker);
        assertEquals("Done", toast());
        assertEquals(1, DatabaseUtils.queryNumEntries(DatabaseHolder.provider.getSession().second, "sticker_tab"));
        assertSame(sticker, posted[0]);
        dispatcher.onFail(500, "x");
        assertEquals("x", toast());
    }

    @Test
    public void sexChoiceIsSentAndSaved() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\"}"));
        new CallbackDispatcher(start(MyInfoActivity.class), 7).onSexSelected(0);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/user/current", request.getPath());
        // Choice 0 is sent as sex 1, and the same value is then saved in the local user info.
        assertEquals("{\"sex\":\"1\"}", request.getBody().readUtf8());
        await(() -> UserConfig.getUserInfo().sex == 1);
        assertEquals(1, UserConfig.getUserInfo().sex);
    }

    @Test
    public void friendSettingReplyStopsTheCountdown() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\"}"));
        UserDetailActivity detail = start(UserDetailActivity.class);
        detail.uid = "u1";
        detail.groupNo = "g1";
        Disposable countdown = Disposable.empty();
        detail.disposable = countdown;
        // With selector 1 the dispatcher sends the group member setting for the screen's groupNo;
        // the reply disposes the running countdown and clears the field.
        new CallbackDispatcher(detail, 1).onSexSelected(3);
        assertEquals("/groups/g1/members/setting", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> detail.disposable == null);
        assertTrue(countdown.isDisposed());
    }

    @Test
    public void finishClosesTheErrorLogs() {
        ErrorLogsActivity logs = start(ErrorLogsActivity.class);
        // onFinish with selector 0 finishes the error log screen.
        new CallbackDispatcher(logs, 0).onFinish();
        assertTrue(logs.isFinishing());
    }

    @Test
    public void dismissHidesTheViewAndResetsTheIndex() {
        int[] index = {5};
        View view = new View(app);
        new FrameLayout(app).addView(view);
        // Dismissing hides the view and resets the index to 0.
        new CallbackDispatcher((IndexTarget) i -> index[0] = i, 0).dismissView(view);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, index[0]);
    }

    @Test
    public void dynamicRangesComeFromTheProfiles() {
        CameraCharacteristics hdr = ShadowCameraCharacteristics.newCameraCharacteristics();
        // Characteristics with no dynamic range profiles give the shared SDR-only instance.
        assertSame(SdrOnlyDynamicRange.INSTANCE, CallbackDispatcher.fromCameraCharacteristics(new CameraCharacteristicsCompat(hdr)));
        shadowOf(hdr).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES,
                new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, 0, 0}));
        DynamicRangeCapability ranges = (DynamicRangeCapability) CallbackDispatcher
                .fromCameraCharacteristics(new CameraCharacteristicsCompat(hdr)).getTarget();
        // Supported ranges are SDR plus each listed profile, here HLG 10-bit.
        assertEquals(Set.of(DynamicRange.SDR, DynamicRange.HLG_10_BIT), ranges.getSupportedProfiles());
    }
}
