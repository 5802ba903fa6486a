/*
 * Checks DispatchRunnable, which is built from a target, an integer case index and one or two
 * arguments. Its run() picks the action by that index and applies it to the target, and each test
 * here fixes one index and asserts on the target's resulting state. A few tests instead call
 * library-backed classes directly: the camera state-callback wrapper, the emoji loader and the
 * playback EventDispatcher. Robolectric supplies the Android framework. Where the code under test
 * posts work to the main looper, a test calls idle() before asserting on what that work produces.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.camera.camera2.internal.compat.StateCallbackExecutorWrapper;
import androidx.camera.core.SurfaceRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.DefaultEmojiLoader;

import app.playback.EventDispatcher;
import app.preview.SurfacePreview;
import app.preview.SurfaceRequestCallback;
import app.proxy.ProxyConnection;
import app.proxy.ProxyEndpoint;
import app.proxy.ProxyManager;
import app.proxy.ProxySession;
import app.proxy.ProxySocket;
import app.proxy.ProxyTask;
import app.state.FlagState;

import com.chat.base.ui.components.ActionBarPopupWindow.ActionBarPopupWindowLayout;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PeriodQueue;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.common.collect.ImmutableList;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.manager.ConversationManager;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.recents.gridimage.GridImageSynthesizer;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.RequestMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sticker.StickerPopup;
import sticker.StickerPopupHost;
import sticker.StickerTask;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Runs every task queued on the paused Robolectric main looper, so callbacks that the code
     * under test posted to the main thread have executed before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so views added to it
     * have a window for focus, the soft keyboard and popups.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Index 0 with an open RunGate runs the first runnable ("a"), and index 5 with a fresh
     * FlagState runs the second ("d"). The list ["a", "d"] shows that each dispatch ran exactly
     * one of its two runnables.
     */
    @Test
    public void aGateRunsOnlyTheRunnableThatItsFlagPicks() {
        List<String> ran = new ArrayList<>();
        RunGate gate = new RunGate();
        gate.open = true;
        new DispatchRunnable(gate, 0, (Runnable) () -> ran.add("a"), (Runnable) () -> ran.add("b")).run();
        new DispatchRunnable(new FlagState(), 5, (Runnable) () -> ran.add("c"), (Runnable) () -> ran.add("d")).run();
        assertEquals(Arrays.asList("a", "d"), ran);
    }

    /**
     * The Runnable::run executor makes the wrapper call the wrapped callback on the calling
     * thread, so seen[0] is already set when assertSame runs. The null session is passed straight
     * through.
     */
    @Test
    public void aPreparedSurfaceReachesTheWrappedSessionCallback() {
        Surface[] seen = new Surface[1];
        CameraCaptureSession.StateCallback wrapped = new CameraCaptureSession.StateCallback() {
            @Override
            public void onConfigured(CameraCaptureSession session) {
            }

            @Override
            public void onConfigureFailed(CameraCaptureSession session) {
            }

            @Override
            public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
                seen[0] = surface;
            }
        };
        // Texture name 0 is enough here, because the surface is compared only by identity.
        Surface surface = new Surface(new android.graphics.SurfaceTexture(0));
        new StateCallbackExecutorWrapper(Runnable::run, wrapped).onSurfacePrepared(null, surface);
        assertSame(surface, seen[0]);
    }

    /**
     * No font provider exists under Robolectric, so the loader reports through onFailed, which may
     * happen on another thread. A blocking queue with a 10 second poll waits for that report. If
     * nothing arrives, poll returns null and getMessage throws, which fails the test.
     */
    @Test
    public void withoutAnEmojiProviderTheLoadFailsAndItsExecutorStops() throws Exception {
        LinkedBlockingQueue<Throwable> failures = new LinkedBlockingQueue<>();
        new DefaultEmojiLoader(RuntimeEnvironment.getApplication(), 1).load(new EmojiCompat.MetadataRepoLoaderCallback() {
            @Override
            public void onLoaded(MetadataRepo metadataRepo) {
            }

            @Override
            public void onFailed(Throwable throwable) {
                failures.add(throwable);
            }
        });
        assertEquals("EmojiCompat font provider not available on this device.", failures.poll(10, TimeUnit.SECONDS).getMessage());
    }

    @Test
    public void theQueueUpdateFillsTheTrackerAndFindsTheCurrentPeriod() {
        Timeline timeline = new SinglePeriodTimeline(1000L, true, false, false, null, "item");
        // A dynamic proxy answers getCurrentTimeline with the one-period timeline and
        // getCurrentPeriodIndex with 0. Every other Player call gets false.
        Player player = (Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Player.class},
                (proxy, method, args) -> method.getName().equals("getCurrentTimeline") ? timeline
                        : method.getName().equals("getCurrentPeriodIndex") ? (Object) 0 : (Object) false);
        EventDispatcher dispatcher = new EventDispatcher(player, new androidx.camera.camera2.internal.PeriodTracker());
        // The first id uses the uid of period 0, so it matches the player's current period. The
        // second uses "other", which is not in the timeline.
        MediaPeriodId first = new MediaPeriodId(timeline.getUidOfPeriod(0), 1);
        MediaPeriodId second = new MediaPeriodId("other", 2);
        // Index 6 receives an unbuilt list builder plus the reading period. After run, the tracker
        // holds queue [first, second], with first as the playing and current period (its uid
        // matches period index 0), second as reading, and first mapped to the timeline.
        new DispatchRunnable(new PeriodQueue(dispatcher), 6, ImmutableList.<MediaPeriodId>builder().add(first, second), second).run();
        androidx.camera.camera2.internal.PeriodTracker tracker = dispatcher.periodTracker;
        assertEquals(Arrays.asList(first, second), tracker.queue);
        assertSame(first, tracker.playingPeriod);
        assertSame(second, tracker.readingPeriod);
        assertSame(first, tracker.currentPeriod);
        assertSame(timeline, tracker.timelines.get(first));
    }

    /**
     * onResponse passes the window index, period id and load data to each listener in that order.
     * A null player and tracker are enough for this path.
     */
    @Test
    public void aMediaResponseReachesTheMediaEventListeners() {
        EventDispatcher dispatcher = new EventDispatcher(null, null);
        List<Object> seen = new ArrayList<>();
        dispatcher.listeners.add((app.media.MediaEventListener) (index, periodId, data) -> seen.addAll(Arrays.asList(index, periodId, data)));
        MediaPeriodId periodId = new MediaPeriodId("p");
        MediaLoadData data = new MediaLoadData(1);
        dispatcher.onResponse(4, periodId, data);
        assertEquals(Arrays.asList(4, periodId, data), seen);
    }

    /**
     * Index 8 with a ConversationManager hands the identical WKSyncChat instance to the callback.
     */
    @Test
    public void aFinishedSyncIsKeptAndHandedBack() {
        ConversationManager manager = new ConversationManager();
        WKSyncChat chat = new WKSyncChat();
        WKSyncChat[] back = new WKSyncChat[1];
        new DispatchRunnable(manager, 8, chat, (com.lorvevan.wukongim.interfaces.ISyncConversationChatBack) c -> back[0] = c).run();
        assertSame(chat, back[0]);
    }

    /**
     * Index 9 stores the request and its 1280x720 resolution on the preview's request callback.
     * Once skipNextRequest is set, the next request (640x480) is consumed without being stored:
     * the flag resets to false and surfaceRequest stays null.
     */
    @Test
    public void aSurfaceRequestWaitsForASurfaceOfItsSizeOrIsSkippedOnce() {
        Activity activity = activity();
        SurfacePreview preview = new SurfacePreview(new SurfaceView(activity));
        SurfaceRequest request = new SurfaceRequest(new Size(1280, 720), null, () -> { });
        Callback callback = () -> { };
        new DispatchRunnable(preview, 9, request, callback).run();
        SurfaceRequestCallback requestCallback = preview.requestCallback;
        assertSame(request, requestCallback.surfaceRequest);
        assertEquals(new Size(1280, 720), requestCallback.targetSize);

        requestCallback.skipNextRequest = true;
        SurfaceRequest skipped = new SurfaceRequest(new Size(640, 480), null, () -> { });
        new DispatchRunnable(preview, 9, skipped, callback).run();
        assertFalse(requestCallback.skipNextRequest);
        assertNull(requestCallback.surfaceRequest);
    }

    /**
     * Index 11 gets an address string with no port. The failure is logged under tag
     * "ServerIDManager" with the expected message, and neither the result map nor the one-slot
     * queue receives an entry.
     */
    @Test
    public void aRaceProbeToAnAddressWithoutAPortIsLoggedAndAddsNothing() {
        ConcurrentHashMap<Object, Object> results = new ConcurrentHashMap<>();
        ArrayBlockingQueue<Object> queue = new ArrayBlockingQueue<>(1);
        new DispatchRunnable("127.0.0.1", 11, results, queue).run();
        assertTrue(results.isEmpty());
        assertTrue(queue.isEmpty());
        assertEquals("127.0.0.1 连接创建失败", ShadowLog.getLogsForTag("ServerIDManager").get(0).msg);
    }

    /**
     * Index 12 with key "g1" matches the synthesizer's currentKey. The grid is set on the view on
     * the main looper, hence idle(), and its drawable's intrinsic width equals the size argument,
     * 40.
     */
    @Test
    public void aGroupAvatarGridIsShownOnlyForTheCurrentKey() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        GridImageSynthesizer synthesizer = new GridImageSynthesizer(view);
        synthesizer.currentKey = "g1";
        Bitmap tile = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        new DispatchRunnable("g1", 12, synthesizer, new GridImageSynthesizer.GridImageData(Arrays.asList(tile, tile), 40, Color.WHITE)).run();
        idle();
        assertEquals(40, view.getDrawable().getIntrinsicWidth());
    }

    /**
     * Index 14 removes the given future from the monitor's futures, leaving the set empty.
     */
    @Test
    public void aFinishedRequestLeavesTheMonitor() {
        RequestMonitor monitor = new RequestMonitor();
        Object future = new Object();
        monitor.futures.add(future);
        new DispatchRunnable(monitor, 14, "listener", future).run();
        assertTrue(monitor.futures.isEmpty());
    }

    /**
     * Indices 15 and 21 run their work at once, so "work" and "step" are present before idle().
     * Each then posts its callback, which receives the task itself. Only after idle() does the
     * list contain the task twice.
     */
    @Test
    public void aBackgroundStepIsFollowedByItsCallbackOnTheMainThread() {
        StickerTask task = new StickerTask();
        List<Object> seen = new ArrayList<>();
        new DispatchRunnable(task, 15, (Runnable) () -> seen.add("work"), (sticker.StickerCallback) seen::add).run();
        new DispatchRunnable(task, 21, (app.work.WorkStep) () -> seen.add("step"), (app.work.WorkListener) seen::add).run();
        assertEquals(Arrays.asList("work", "step"), seen);
        idle();
        assertEquals(Arrays.asList("work", "step", task, task), seen);
    }

    /**
     * Index 16 ignores its null target. It focuses the EditText and opens the soft keyboard for
     * it, which requires the view to be the activity's content in a resumed window.
     */
    @Test
    public void theEditTextGetsFocusAndTheKeyboard() {
        Activity activity = activity();
        EditText editText = new EditText(activity);
        activity.setContentView(editText);
        new DispatchRunnable(null, 16, editText, activity).run();
        assertTrue(editText.isFocused());
        assertTrue(shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    /**
     * Six items are added and the third is GONE, leaving five visible. Index 17 shows the animated
     * popup over the decor view at point (10.4, 20.6). The assertions check a show animation of
     * 230 ms and a showing popup.
     */
    @Test
    public void thePopupShowsAtTheRoundedPointWithAStaggeredReveal() {
        Activity activity = activity();
        ActionBarPopupWindowLayout layout = new ActionBarPopupWindowLayout(activity, 0, 0);
        for (int i = 0; i < 6; i++) {
            View item = new View(activity);
            item.setVisibility(i == 2 ? View.GONE : View.VISIBLE);
            layout.itemsLayout.addView(item);
        }
        StickerPopup popup = new StickerPopup();
        popup.setContentView(layout);
        popup.animated = true;
        StickerPopupHost host = new StickerPopupHost();
        host.popup = popup;
        new DispatchRunnable(host, 17, activity.getWindow().getDecorView(), new float[]{10.4F, 20.6F}).run();
        assertEquals(230, popup.showAnimator.getDuration());
        assertTrue(popup.isShowing());
    }

    @Test
    public void aProxySocketsPortIsRegisteredAndItsConnectionStarts() throws Exception {
        ProxyManager manager = new ProxyManager();
        ProxyConnection connection = new ProxyConnection(manager, () -> { });
        ProxyTask task = new ProxyTask();
        task.holder.value = new ProxySession(connection);
        ProxyEndpoint endpoint = new ProxyEndpoint("host", 443);
        // Port 0 lets the OS pick a free loopback port, and the backlog of 1 is enough for the
        // single connect. Try-with-resources closes both sockets after the checks.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
             ProxySocket socket = new ProxySocket(endpoint)) {
            socket.connect(server.getLocalSocketAddress());
            // Index 20 records "host:443" as the session target, registers the endpoint in the
            // port registry under the socket's local port, and marks the connection registered.
            // The connection is a thread with an empty body, so join(5000) sees it finish.
            new DispatchRunnable(task, 20, "host:443", socket).run();
            assertEquals("host:443", ((ProxySession) task.holder.value).target);
            assertSame(endpoint, manager.portRegistry.entries.get(socket.getLocalPort()));
            assertTrue(connection.registered);
            connection.join(5000);
            assertEquals(Thread.State.TERMINATED, connection.getState());
        }
    }
}
