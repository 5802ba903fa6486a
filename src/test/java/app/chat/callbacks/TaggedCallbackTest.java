/*
 * Checks TaggedCallback, a single class that implements many listener interfaces and acts on
 * whatever object it was given at construction. The trailing int selects the behaviour when one
 * interface has several meanings. Each test builds one instance, fires one callback, and asserts
 * the effect on that object: activity results and started intents, shared singletons, metrics, or
 * values captured in arrays. Robolectric provides the application, activities, displays, toasts
 * and logs.
 */
package app.chat.callbacks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.view.Display;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.camera2.internal.CaptureCallbackExecutorWrapper;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.act.WKCropImageActivity;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.entity.UserInfoEntity;
import com.chat.uikit.TabActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.FileDetailActivity;
import com.chat.uikit.group.GroupManageActivity;
import com.chat.uikit.search.SearchMsgResultActivity;
import com.chat.uikit.setting.WKThemeSettingActivity;
import com.chat.uikit.user.UpdateUserInfoActivity;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;

import org.jsoup.Jsoup;
import org.jsoup.select.NodeTraversor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import analytics.PlaybackMetrics;
import channels.ChannelInfoCallback;
import download.DownloadCenter;
import download.DownloadEvent;
import groupcontract.GroupPresenter;
import session.SessionHolder;
import uikit.actions.ChatMenuOwner;
import upload.UploadCallback;
import videoframe.VideoFrameTimer;

@RunWith(RobolectricTestRunner.class)
public class TaggedCallbackTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * An adapter with layout 0 and an empty convert, enough to hand data items to the item-click
     * callbacks.
     */
    private static <T> BaseQuickAdapter<T, BaseViewHolder> adapter(List<T> data) {
        return new BaseQuickAdapter<T, BaseViewHolder>(0, data) {
            @Override
            protected void convert(BaseViewHolder holder, T item) {
            }
        };
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Pops the next activity the application was asked to start and fails unless it targets the
     * expected screen.
     */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The two inset types carry bottoms of 24 and 48. The callback reports 48, the larger, and
     * returns the insets object unchanged.
     */
    @Test
    public void insetsReportTheTallerBottom() {
        int[] height = {-1};
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(2, Insets.of(0, 0, 0, 24)).setInsets(16, Insets.of(0, 0, 0, 48)).build();
        assertSame(insets, new TaggedCallback((immersive.NavigationHeightCallback) h -> height[0] = h, 0)
                .onApplyWindowInsets(new View(app), insets));
        assertEquals(48, height[0]);
    }

    @Test
    public void channelUpdateReachesTheChannelCallback() {
        // The channel callback logs its channel id, then the update's arguments, under tag
        // "ChannelInfo".
        new TaggedCallback(new ChannelInfoCallback("g1", (byte) 2), 0).onChannelUpdate(1, "k", null);
        assertTrue(ShadowLog.getLogsForTag("ChannelInfo").get(0).msg.contains("g1 settings 1 k"));
    }

    @Test
    public void uploadErrorGoesToTheListenerWhenThereIsOne() {
        String[] seen = {null};
        new TaggedCallback((UploadCallback) m -> seen[0] = m, 1).accept(new Exception("x"));
        assertEquals("x", seen[0]);
        // With a null listener the error is dropped, and this call must not throw.
        new TaggedCallback(null, 1).accept(new Exception("y"));
    }

    /**
     * The activities are created without lifecycle. Each one registered as an observer receives
     * the same event instance.
     */
    @Test
    public void downloadEventReachesEveryObserver() {
        DownloadCenter center = new DownloadCenter();
        FileDetailActivity a = Robolectric.buildActivity(FileDetailActivity.class).get();
        FileDetailActivity b = Robolectric.buildActivity(FileDetailActivity.class).get();
        center.observers.addAll(Arrays.asList(a, b));
        DownloadEvent event = new DownloadEvent();
        new TaggedCallback(center, 0).accept(event);
        assertSame(event, a.getDownloadEvent());
        assertSame(event, b.getDownloadEvent());
    }

    @Test
    public void codecMatchesOnlyItsOwnMimeType() {
        Format format = new Format.Builder().setSampleMimeType("video/avc").build();
        TaggedCallback matcher = new TaggedCallback(format, 0);
        // match returns 1 for a codec supporting the format's MIME type and 0 otherwise.
        assertEquals(1, matcher.match(MediaCodecInfo.newInstance("c", "video/avc", "video/avc", null, false, false, false, false, false)));
        assertEquals(0, matcher.match(MediaCodecInfo.newInstance("c", "video/vp9", "video/vp9", null, false, false, false, false, false)));
    }

    @Test
    public void themeSwitchTurnsDarkModeOn() {
        new TaggedCallback(new WKThemeSettingActivity(), 0).onSwitchChanged(null, true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void visitorCollectsTheWholeText() {
        StringBuilder text = new StringBuilder();
        // The visitor appends text nodes and turns the br element into a newline.
        NodeTraversor.traverse(new TaggedCallback(text, 0), Jsoup.parse("<p>hi<br>there</p>").body());
        assertEquals("hi\nthere", text.toString());
    }

    @Test
    public void imageAcquiredByMistakeIsClosed() {
        boolean[] closed = {false};
        // The image proxy records close() and answers every other call with a string. The reader
        // proxy returns that image for any method, so whichever acquire call is used yields it.
        ImageProxy image = (ImageProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ImageProxy.class},
                (p, m, a) -> m.getName().equals("close") ? closed[0] = true : "image");
        ImageReaderProxy reader = (ImageReaderProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ImageReaderProxy.class},
                (p, m, a) -> image);
        new TaggedCallback(null, 0).onImageAvailable(reader);
        assertTrue(closed[0]);
    }

    @Test
    public void frameTimingFollowsTheRefreshRate() {
        VideoFrameTimer timer = new VideoFrameTimer();
        Display display = ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setRefreshRate(60);
        TaggedCallback callback = new TaggedCallback(timer, 0);
        callback.onDisplayChanged(display);
        // At 60 Hz the interval is 1e9 / 60 truncated to 16666666 ns, and the offset is 80 percent
        // of that, truncated to 13333332 ns. With no display the interval becomes Long.MIN_VALUE +
        // 1.
        assertEquals(16666666L, timer.frameIntervalNs);
        assertEquals(13333332L, timer.frameOffsetNs);
        callback.onDisplayChanged(null);
        assertEquals(-9223372036854775807L, timer.frameIntervalNs);
    }

    @Test
    public void longPressMakesTheRowOpenItsChat() {
        SearchMsgResultActivity activity = start(SearchMsgResultActivity.class);
        WKMsg msg = new WKMsg();
        msg.channelID = "c1";
        View row = new View(activity);
        // lastGlobalClick is reset so that the row's handling starts from a zero timestamp
        // whatever earlier tests stored.
        org.robolectric.util.ReflectionHelpers.setStaticField(util.AppUtils.class, "lastGlobalClick", 0L);
        new TaggedCallback(activity, 0).onItemChildLongClick(adapter(new ArrayList<>(List.of(msg))), row, 0);
        assertEquals("c1", started(ChatActivity.class).getStringExtra("channelId"));
    }

    @Test
    public void endpointAnswersItsMenuItem() {
        PopupMenuItem item = new PopupMenuItem(0, 0, null);
        // handle ignores its argument and always returns the menu item given at construction.
        assertSame(item, new TaggedCallback(item, 0).handle("anything"));
    }

    @Test
    public void loginConfirmSetsTheSessionAndOpensTabs() {
        UserInfoEntity user = new UserInfoEntity();
        user.uid = "u1";
        user.token = "t1";
        user.rsa_public_key = "rsa";
        UserConfig.saveUserInfo(user);
        // The context reference is emptied first, so the assertion below proves that onClick
        // stored the application.
        ChatMenuOwner.instance.setContextRef(new java.lang.ref.WeakReference<>(null));
        // Confirming login stores the context, copies the saved token and RSA key into the session
        // and IM client, gives channel u1 of type 1 a 32-character avatar cache key, and opens
        // TabActivity. NEW_TASK is required because the application is not an activity.
        new TaggedCallback(app, 0).onClick();
        assertSame(app, ChatMenuOwner.instance.getContext());
        assertEquals("t1", SessionHolder.instance.token);
        assertEquals("rsa", WKIM.getInstance().getCMDManager().getRSAPublicKey());
        assertEquals(32, WKIM.getInstance().getChannelManager().getChannel("u1", (byte) 1).avatarCacheKey.length());
        assertTrue((started(TabActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void cropReturnsThePathAndCloses() {
        WKCropImageActivity activity = start(WKCropImageActivity.class);
        // The crop result comes back as the "path" extra, and the activity finishes.
        new TaggedCallback(activity, 0).onResult("/x.jpg");
        assertEquals("/x.jpg", shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestListenerKeepsItsCompleter() {
        CaptureCallbackExecutorWrapper listener = new CaptureCallbackExecutorWrapper(Runnable::run, new CameraCaptureSession.CaptureCallback() {
        });
        // getFuture calls the callback's attach step at once, which hands the completer to the
        // listener.
        CallbackToFutureAdapter.getFuture(new TaggedCallback(listener, 0));
        assertNotNull(listener.completer);
    }

    @Test
    public void playbackEventsUpdateTheMetrics() {
        PlaybackMetrics metrics = new PlaybackMetrics();
        metrics.droppedTotal = 2;
        DecoderCounters counts = new DecoderCounters();
        counts.droppedBufferCount = 3;
        // Case 17 adds the counters' 3 dropped buffers to the existing 2. Case 16 stores the
        // playback error. The five-argument form records the load data's type, 4.
        new TaggedCallback(null, counts, 17).invoke(metrics);
        assertEquals(5, metrics.droppedTotal);
        new TaggedCallback(null, null, new MediaLoadData(4), null, false).invoke(metrics);
        assertEquals(4, metrics.loadType);
        PlaybackException error = new PlaybackException("e", null, PlaybackException.ERROR_CODE_UNSPECIFIED);
        new TaggedCallback(null, error, 16).invoke(metrics);
        assertSame(error, metrics.playbackError);
    }

    @Test
    public void groupReplyOpensTabsOrToasts() {
        GroupManageActivity activity = start(GroupManageActivity.class);
        TaggedCallback callback = new TaggedCallback(new GroupPresenter(activity), 2);
        // Code 500 shows the message as a toast. Code 200 finishes the group screen and starts
        // TabActivity.
        callback.onResult(500, "x");
        assertEquals("x", ShadowToast.getTextOfLatestToast());
        callback.onResult(200, "");
        assertTrue(activity.isFinishing());
        started(TabActivity.class);
    }

    @Test
    public void profileReplyClosesTheUpdateScreen() {
        UpdateUserInfoActivity activity = start(UpdateUserInfoActivity.class);
        // A 200 reply closes the profile update screen.
        new TaggedCallback(activity, 0).onResult(200, "");
        assertTrue(activity.isFinishing());
    }
}
