package callback;

import static com.chat.uikit.chat.ChatActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat;
import androidx.camera.core.DynamicRange;

import com.chat.base.config.UserConfig;
import com.chat.base.entity.StickerEntity;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.net.entity.CommonResponse;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.enity.GroupMember;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.group.SingleMuteActivity;
import com.chat.uikit.search.SearchUserEntity;
import com.chat.uikit.setting.ErrorLogsActivity;
import com.chat.uikit.user.DeregisterActivity;
import com.chat.uikit.user.MyInfoActivity;
import com.chat.uikit.user.UpdateLoginPwdActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.lorvevan.wukongim.WKIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import api.ApiClient;
import app.AppHolder;
import app.camera.DynamicRangeCapability;
import app.camera.SdrOnlyDynamicRange;
import app.chat.callbacks.TaggedCallback;
import contracts.SearchUserView;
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
import org.robolectric.shadows.ShadowToast;
import pool.ArrayPools;
import presenters.SearchUserPresenter;
import redpacket.UserInfoListener;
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
        AppHolder.instance.init(app);
        ApiClient.INSTANCE.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void userSearchResultReachesTheView() {
        SearchUserEntity[] shown = {null};
        SearchUserView view = entity -> shown[0] = entity;
        CallbackDispatcher dispatcher = new CallbackDispatcher(new TaggedCallback(new SearchUserPresenter(view), 0), 0);
        SearchUserEntity found = new SearchUserEntity();
        dispatcher.onSuccess(found);
        assertSame(found, shown[0]);
        dispatcher.onFail(404, "no");
        assertEquals("no", toast());
    }

    @Test
    public void serverStatusReachesTheHolder() {
        SingleMuteActivity mute = start(SingleMuteActivity.class);
        CallbackDispatcher dispatcher = new CallbackDispatcher(
                new com.google.android.material.bottomappbar.CallbackDispatcher(mute, 21), 12);
        dispatcher.onFail(500, "x");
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
        assertEquals(Arrays.asList(200, "", info), got);
    }

    @Test
    public void accountResultSignsOutOrShowsTheError() {
        UserInfoEntity user = new UserInfoEntity();
        user.token = "t1";
        UserConfig.saveUserInfo(user);
        CallbackDispatcher deregister = new CallbackDispatcher(new CallbackDispatcher(start(DeregisterActivity.class), 6), 17);
        deregister.onFail(400, "x");
        assertEquals("x", toast());
        deregister.onSuccess(null);
        assertNull(UserConfig.getToken());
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
        new CallbackDispatcher(null, 15).onSuccess(info);
        assertEquals("bot_1", WKIM.getInstance().getChannelMembersManager().getMember("g15", (byte) 2, "u1").memberName);
    }

    @Test
    public void stickerSetIsStoredAndPostedOrTheErrorShown() {
        Object[] posted = {null};
        ArrayPools.arrayPool.register("wk_refresh_favorite_sticker", p -> posted[0] = p);
        StickerEntity sticker = new StickerEntity();
        sticker.emojiId = "s1";
        CallbackDispatcher dispatcher = new CallbackDispatcher(new TaggedCallback(start(ChatActivity.class), 0), 16);
        dispatcher.onSuccess(sticker);
        assertEquals("Done", toast());
        assertEquals(1, DatabaseUtils.queryNumEntries(DatabaseHolder.provider.getSession().second, "sticker_tab"));
        assertSame(sticker, posted[0]);
        dispatcher.onFail(500, "x");
        assertEquals("x", toast());
    }

    @Test
    public void sexChoiceIsSent() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\"}"));
        new CallbackDispatcher(start(MyInfoActivity.class), 7).onSexSelected(0);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/user/current", request.getPath());
        assertEquals("{\"sex\":\"1\"}", request.getBody().readUtf8());
    }

    @Test
    public void friendSettingReplyStopsTheCountdown() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"msg\":\"ok\"}"));
        UserDetailActivity detail = start(UserDetailActivity.class);
        detail.uid = "u1";
        detail.groupNo = "g1";
        Disposable countdown = Disposable.empty();
        detail.disposable = countdown;
        new CallbackDispatcher(detail, 1).onSexSelected(3);
        assertEquals("/groups/g1/members/setting", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        await(() -> detail.disposable == null);
        assertTrue(countdown.isDisposed());
    }

    @Test
    public void finishClosesTheErrorLogs() {
        ErrorLogsActivity logs = start(ErrorLogsActivity.class);
        new CallbackDispatcher(logs, 0).onFinish();
        assertTrue(logs.isFinishing());
    }

    @Test
    public void dismissHidesTheViewAndResetsTheIndex() {
        int[] index = {5};
        View view = new View(app);
        new FrameLayout(app).addView(view);
        new CallbackDispatcher((IndexTarget) i -> index[0] = i, 0).dismissView(view);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(0, index[0]);
    }

    @Test
    public void dynamicRangesComeFromTheProfiles() {
        CameraCharacteristics hdr = ShadowCameraCharacteristics.newCameraCharacteristics();
        assertSame(SdrOnlyDynamicRange.INSTANCE, CallbackDispatcher.fromCameraCharacteristics(new CameraCharacteristicsCompat(hdr)));
        shadowOf(hdr).set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES,
                new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, 0, 0}));
        DynamicRangeCapability ranges = (DynamicRangeCapability) CallbackDispatcher
                .fromCameraCharacteristics(new CameraCharacteristicsCompat(hdr)).getTarget();
        assertEquals(Set.of(DynamicRange.SDR, DynamicRange.HLG_10_BIT), ranges.getSupportedProfiles());
    }
}
