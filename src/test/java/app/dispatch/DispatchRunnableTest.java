/*
 * Drives DispatchRunnable, which takes an integer kind and two untyped operands and, by kind, acts
 * on screens, listeners, media objects, workers or stored data. Each test builds real objects
 * under Robolectric, passes them through the run helper and asserts on the state or callbacks that
 * follow. Effects done inline are visible as soon as run returns, while anything posted to the
 * main looper appears only after ShadowLooper idles it, and several assertions depend on that
 * split. Tests also write process-wide state such as the IM instance, stored preferences,
 * ApiClient's base URL and ExecutorPool's static fields.
 */
package app.dispatch;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.SurfaceRequest;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.Violation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.ListenableWorker.Result;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingStateKt;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.alibaba.fastjson.JSON;
import com.chat.base.config.AppConfig;
import com.chat.base.config.PreferencesStore;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.group.DeleteGroupMemberActivity;
import com.chat.uikit.group.TransferOwnerActivity;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.exoplayer2.video.spherical.SphericalSurfaceFieldsKt;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKRobot;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.hint.CallTimerView;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;

import a11y.AccessibilityHelper;
import app.media.util.DispatchHolder;
import chatadapter.MessageListAdapter;
import constraint.ConstraintWatcher;
import conversation.ChatPanel;
import drm.SessionManager;
import drm.SessionReference;
import kotlin.jvm.internal.Ref;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import preview.TexturePreview;
import sink.ExecutorPool;
import source.ProgressivePeriod;
import sticker.PoolKey;
import sticker.RefCountedPool;
import tracker.StateTracker;
import work.CancellableTask;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Builds a fresh DispatchRunnable per call and invokes run() directly, so the kind executes on
     * the test thread and any exception it throws reaches the caller, which the strict-mode test
     * relies on.
     */
    private static void run(int kind, Object p0, Object p1) {
        new DispatchRunnable(kind, p0, p1).run();
    }

    @Test
    public void groupScreensRemoveOrShowTheMembers() {
        WKChannelMember a = new WKChannelMember();
        WKChannelMember b = new WKChannelMember();
        DeleteGroupMemberActivity delete = Robolectric.setupActivity(DeleteGroupMemberActivity.class);
        delete.members.addAll(List.of(a, b));
        // Kind 1 takes the given members out of the delete screen's list, so passing only a leaves
        // just b.
        run(1, delete, new ArrayList<>(List.of(a)));
        assertEquals(List.of(b), delete.members);
        TransferOwnerActivity transfer = Robolectric.setupActivity(TransferOwnerActivity.class);
        // Kind 2 leaves the transfer screen holding exactly the passed members in their order, a
        // then b.
        run(2, transfer, new ArrayList<>(List.of(a, b)));
        assertEquals(List.of(a, b), transfer.members);
    }

    @Test
    public void theCachedBootInfoIsRacedAndPostedToTheCallback() throws Exception {
        // Every BootInfo handed to the callback, null included, is appended here so both race
        // results can be read by index.
        List<BootInfo> seen = new ArrayList<>();
        race.ServerRaceListener callback = seen::add;
        app.racing.ServerRaceTask manager = app.racing.ServerRaceTask.getInstance();
        // Port 0 lets the system pick a free port; the socket listens on loopback with a backlog
        // of 5 and stays open through the first race, so the endpoint's TCP address is reachable.
        try (ServerSocket server = new ServerSocket(0, 5, java.net.InetAddress.getLoopbackAddress())) {
            OssInfo.Endpoint endpoint = new OssInfo.Endpoint();
            endpoint.apiUrl = "http://api/";
            endpoint.tcpAddress = "127.0.0.1:" + server.getLocalPort();
            BootInfo info = new BootInfo();
            info.setOssInfo(new OssInfo());
            info.getOssInfo().endpoints = List.of(endpoint);
            // The boot info is saved through AppConfig before the race so kind 3 has a cached
            // endpoint list to work from.
            AppConfig.saveBootInfo(info);
            run(3, manager, callback);
        }
        // When run returns the racing flag is already false yet nothing has been delivered, so the
        // result reaches the callback through a post to the main looper rather than inline.
        assertFalse(manager.racing.get());
        assertTrue(seen.isEmpty());
        // Idling runs the posted delivery, which carries the saved info with its endpoint's
        // apiUrl.
        ShadowLooper.idleMainLooper();
        assertEquals("http://api/", seen.get(0).getApiUrl());
        // After the stored boot_info preference is overwritten, the second race delivers null at
        // index 1, again only once the looper is idled.
        PreferencesStore.getInstance().putString("boot_info", "");
        run(3, manager, callback);
        ShadowLooper.idleMainLooper();
        assertNull(seen.get(1));
    }

    @Test
    public void robotSyncSendsTheStoredVersionsOfTheChannelRobots() throws Exception {
        WKIM im = WKIM.getInstance();
        // Only drt-r1 is saved as a robot, with version 5; drt-r2 exists only as a member, and the
        // request reports it with version 0.
        im.getRobotManager().save(new WKRobot("drt-r1", 5));
        for (String id : List.of("drt-r1", "drt-r2")) {
            WKChannelMember member = new WKChannelMember();
            // Both members sit in channel drt-g with type 2, matching the WKChannel passed to kind
            // 7, and carry robot set to 1.
            member.channelID = "drt-g";
            member.channelType = 2;
            member.memberUID = id;
            member.robot = 1;
            im.getChannelMembersManager().save(member);
        }
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("[]"));
            // The base URL, including the /v1/ prefix, points at the mock server before the run so
            // the sync request lands there; its canned reply is just an empty array.
            api.ApiClient.INSTANCE.setBaseUrl(server.url("/v1/").toString());
            run(7, null, new WKChannel("drt-g", (byte) 2));
            // takeRequest returns the recorded request; parsing and reserializing the body with
            // fastjson evens out its formatting before the string comparison.
            assertEquals("[{\"robot_id\":\"drt-r1\",\"version\":5},{\"robot_id\":\"drt-r2\",\"version\":0}]",
                    JSON.parseArray(server.takeRequest().getBody().readUtf8()).toJSONString());
        }
    }

    @Test
    public void theChatScreenSendsRefreshesRowsAndShowsTheForbiddenNotice() {
        ChatActivity activity = Robolectric.setupActivity(ChatActivity.class);
        WKMessageContent content = new WKMessageContent();
        // Kind 27 sends the content through the IM message manager, whose newest message holds
        // this exact content object.
        run(27, activity, content);
        List<WKMsg> sent = WKIM.getInstance().getMsgManager().messages;
        assertSame(content, sent.get(sent.size() - 1).baseContentMsgModel);

        List<Object> changed = new ArrayList<>();
        // The observer records only the start position and payload of each range change; item
        // counts are not checked.
        activity.chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                changed.addAll(Arrays.asList(start, payload));
            }
        });
        // Positions 3 and 5 give two separate change notifications, each with RefreshType.status
        // as payload, in the order given.
        run(28, activity, new ArrayList<>(List.of(3, 5)));
        MessageListAdapter.RefreshType status = MessageListAdapter.RefreshType.status;
        assertEquals(List.of(3, status, 5, status), changed);

        ChatPanel panel = new ChatPanel();
        AppCompatTextView forbidden = new AppCompatTextView(activity);
        // Kind 29 receives the panel and the text, not this view; the view sits under panelView
        // with the forbiddenTV tag, and its text is what the assertion reads.
        forbidden.setTag("forbiddenTV");
        panel.panelView = new FrameLayout(activity);
        ((FrameLayout) panel.panelView).addView(forbidden);
        Ref.ObjectRef<String> text = new Ref.ObjectRef<>();
        text.element = "Muted";
        run(29, panel, text);
        assertEquals("Muted", forbidden.getText().toString());
    }

    @Test
    public void aScannedPictureIsHandledOnTheUiThreadOrToastsNoResult() throws Exception {
        WKScanActivity activity = Robolectric.setupActivity(WKScanActivity.class);
        BitMatrix matrix = new QRCodeWriter().encode("abc", BarcodeFormat.QR_CODE, 100, 100);
        int[] pixels = new int[100 * 100];
        // Pixels are row-major: index i maps to column i % 100 and row i / 100, so i = 250 reads
        // module (50, 2); set modules become opaque black, others opaque white.
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 100, i / 100) ? 0xFF000000 : 0xFFFFFFFF;
        }
        scan.ScanHandler handler = new scan.ScanHandler(activity);
        // Kind 22 turns the QR bitmap back into abc and shows it as a toast; no idling happens, so
        // the toast already exists when run returns.
        run(22, handler, Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888));
        assertEquals("abc", ShadowToast.getTextOfLatestToast());
        // A null bitmap yields the scan module's no-result string as the toast.
        run(22, handler, null);
        assertEquals(activity.getString(com.chat.scan.R.string.wk_scan_module_scan_no_result), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStrictModeViolationIsLoggedAndRethrown() {
        Violation violation = new Violation(new Fragment(), "v") { };
        // fail() runs only if kind 8 returns normally; the catch then checks the thrown object is
        // the very violation passed in.
        try {
            run(8, "MyFragment", violation);
            fail();
        } catch (Violation e) {
            assertSame(violation, e);
        }
        // The first FragmentStrictMode log entry names the first operand, MyFragment, in the
        // penalty-death message.
        assertEquals("Policy violation with PENALTY_DEATH in MyFragment", ShadowLog.getLogsForTag("FragmentStrictMode").get(0).msg);
    }

    @Test
    public void workerResultsPassToTheOuterFutureUnlessCancelledOrUnmet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Executor argument is Runnable::run, which runs each submitted task on the calling
        // thread.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null, null);
        ListenableWorker worker = new ListenableWorker(app, params) {
            @Override
            public ListenableFuture<Result> startWork() {
                return Futures.immediateFuture(Result.success());
            }
        };
        CancellableTask task = new CancellableTask(SettableFuture.create(), worker);
        SettableFuture<Result> done = SettableFuture.create();
        // With the task's own future still live, the worker's success lands in the outer future
        // done.
        run(10, task, done);
        // Cancelling the task's own future before the second run makes kind 10 cancel the new
        // outer future instead of giving it a result.
        task.future.cancel(true);
        SettableFuture<Result> cancelled = SettableFuture.create();
        run(10, task, cancelled);
        assertEquals(Arrays.asList(Result.success(), true), Arrays.asList(done.get(), cancelled.isCancelled()));

        ConstraintTrackingWorker met = new ConstraintTrackingWorker(app, params);
        ConstraintTrackingWorker unmet = new ConstraintTrackingWorker(app, params);
        ConstraintTrackingStateKt.setAreConstraintsUnmet(unmet, true);
        // Both workers get the same success input and differ only in the unmet flag: the met one
        // passes success through, the unmet one ends with retry.
        run(13, met, Futures.immediateFuture(Result.success()));
        run(13, unmet, Futures.immediateFuture(Result.success()));
        assertEquals(Result.success(), ConstraintTrackingStateKt.getResultFuture(met).get());
        assertEquals(Result.retry(), ConstraintTrackingStateKt.getResultFuture(unmet).get());
    }

    @Test
    public void valuesReachTheirViewsListenersAndState() {
        // Every callback below appends here, and the final assertion checks values and order
        // together, which shows which deliveries happen inline and which wait for the main looper.
        List<Object> seen = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        View view = new View(app);
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                seen.add(eventType);
            }
        });
        run(9, new AccessibilityHelper(), view);
        CallTimerView timer = new CallTimerView(app);
        // 65 seconds shows as 01:05: 65 / 60 is one minute and 65 % 60 is five seconds, each
        // padded to two digits.
        run(12, timer, 65);
        assertEquals("01:05", timer.getText().toString());
        // The Pinger returns 2 and the PingListener receives that 2, the second entry in seen.
        run(14, (network.Pinger) () -> 2, (bandwidth.PingListener) seen::add);
        run(25, new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface) {
                seen.add(typeface);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        }, Typeface.MONOSPACE);

        TexturePreview preview = new TexturePreview();
        preview.surfaceRequest = new SurfaceRequest(new Size(8, 8), null, () -> { });
        preview.releaseListener = () -> seen.add("released");
        // Given the request the preview currently holds, kind 0 clears surfaceRequest and calls
        // releaseListener, adding released.
        run(0, preview, preview.surfaceRequest);
        assertSame(null, preview.surfaceRequest);

        ConstraintWatcher watcher = new ConstraintWatcher();
        watcher.callback = seen::add;
        StateTracker tracker = new StateTracker();
        tracker.currentState = "met";
        // Kind 6 copies the tracker's state, met, into each listed watcher and passes it to the
        // watcher's callback.
        run(6, List.of(watcher), tracker);
        assertEquals("met", watcher.currentValue);

        RefCountedPool pool = new RefCountedPool();
        PoolKey key = new PoolKey("k");
        pool.pending = 2;
        pool.refCounts.put(key, 2);
        pool.active.add(key);
        // After two kind 15 calls against two pending operations and a count of 2, pending is 0,
        // the key has left active and released holds it exactly once.
        run(15, pool, key);
        run(15, pool, key);
        assertEquals(List.of(0, false, List.of(key)), List.of(pool.pending, pool.active.contains(key), pool.released));

        AudioTrack track = new AudioTrack(3, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, 4096, AudioTrack.MODE_STREAM);
        ConditionVariable released = new ConditionVariable();
        ExecutorPool.releaseExecutor = Executors.newSingleThreadExecutor();
        ExecutorPool.pendingReleases = 1;
        run(17, track, released);
        // With pendingReleases at 1 beforehand, the run leaves the track uninitialized, the
        // condition variable open and the static release executor null.
        assertEquals(Arrays.asList(AudioTrack.STATE_UNINITIALIZED, true, null), Arrays.asList(track.getState(), released.isOpen(), ExecutorPool.releaseExecutor));

        // One proxy implements the audio, video and spherical surface listener interfaces,
        // appending the first argument of each call to seen and returning null.
        Object events = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AudioRendererEventListener.class,
                VideoRendererEventListener.class, SphericalGLSurfaceView.VideoSurfaceListener.class}, (p, m, a) -> seen.add(a[0]) ? null : null);
        DecoderCounters counters = new DecoderCounters();
        // This counters delivery is posted to a main-looper handler, so it waits for the idle at
        // the end and lands last in seen, though posted before the video events.
        new DispatchHolder(0, new Handler(Looper.getMainLooper()), events).postToHandler(counters);
        VideoEventDispatcher video = new VideoEventDispatcher(null, (VideoRendererEventListener) events);
        run(18, video, VideoSize.UNKNOWN);
        run(19, video, counters);

        SphericalGLSurfaceView sphere = new SphericalGLSurfaceView(app);
        sphere.addVideoSurfaceListener((SphericalGLSurfaceView.VideoSurfaceListener) events);
        // Two textures in a row produce two reported surfaces: the first ends up released, and the
        // second is the sphere's current surface.
        run(20, sphere, new SurfaceTexture(1));
        run(20, sphere, new SurfaceTexture(2));

        // The period's listener receives duration, seekable flag and live flag; for this
        // unseekable map with unset duration they come out as TIME_UNSET, false and true.
        ProgressivePeriod period = new ProgressivePeriod((d, seekable, live) -> seen.addAll(List.of(d, seekable, live)));
        SeekMap map = new SeekMap.Unseekable(C.TIME_UNSET);
        run(24, period, map);
        // Kind 24 stores the map as seekIndex and sets live, dataType 7 and prepared, all checked
        // before any idling.
        assertEquals(List.of(map, true, 7, true), List.of(period.seekIndex, period.live, period.dataType, period.prepared));

        SessionManager drm = new SessionManager(DrmSessionManager.DRM_UNSUPPORTED);
        SessionReference reference = new SessionReference(drm, new DrmSessionEventListener.EventDispatcher());
        drm.prepareCount = 1;
        drm.playbackLooper = Looper.getMainLooper();
        // With prepareCount at 1 and a playback looper set, a format whose DrmInitData lists no
        // schemes is enough for kind 26 to give the reference a session and register it with the
        // manager.
        run(26, reference, new Format.Builder().setDrmInitData(new DrmInitData(List.of())).build());
        assertEquals(List.of(true, true), List.of(reference.session != null, drm.references.contains(reference)));

        ShadowLooper.idleMainLooper();
        // Entries follow call order except the DispatchHolder counters at index 12; everything
        // from the video dispatcher through the period, though produced after that post, arrived
        // without waiting for the looper.
        assertEquals(List.of(AccessibilityEvent.TYPE_VIEW_SELECTED, 2, Typeface.MONOSPACE, "released", "met", VideoSize.UNKNOWN, counters,
                seen.get(7), seen.get(8), C.TIME_UNSET, false, true, counters), seen);
        // Index 8 is the surface the sphere now holds, while index 7, from the first texture, is
        // no longer valid.
        assertSame(SphericalSurfaceFieldsKt.getSurface(sphere), seen.get(8));
        assertFalse(((Surface) seen.get(7)).isValid());
    }
}
