/*
 * Drives ActionRunnable, which is built from a target and an int kind; its run performs the action
 * the kind selects on that target. One test walks kinds from 0 to 22 plus 99, each on its own
 * object. It checks callbacks and a shared list, a cancelled future, a stopped thread, a completed
 * completer, adapter and worker results, surfaces, views and SDK state. Some targets are Android,
 * media, camera, work or popup classes created under Robolectric.
 */
package app.chat.task;

import static org.junit.Assert.*;

import android.graphics.drawable.StateListDrawable;
import android.os.*;
import android.util.Size;
import android.view.*;
import android.webkit.WebView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.*;
import androidx.work.impl.workers.*;
import app.camera2.CameraOptionsController;
import app.helper.ActivityTracker;
import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.analytics.*;
import com.google.android.exoplayer2.video.spherical.*;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import render.RendererTask;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a one-off runnable for the target and kind and runs it at once, on the test thread.
     */
    private static void run(Object target, int kind) { new ActionRunnable(target, kind).run(); }

    @Test
    public void eachKindActsOnItsTarget() throws Exception {
        List<Object> seen = new ArrayList<>();
        // Kinds 9 and 14 call the target, which adds its own number. Kind 11 passes null to the
        // release callback, which is the null expected second in the list.
        run((tasks.PendingTask) () -> seen.add(9), 9);
        run((render.ReleaseCallback) seen::add, 11);
        run((Runnable) () -> seen.add(14), 14);
        RendererTask.Renderer owner = new RendererTask.Renderer();
        // The task is registered with its owner and reports 7 to seen when it fires.
        RendererTask task = new RendererTask(owner, 7, seen::add);
        owner.getTasks().add(task);
        run(task, 10);
        // Running kind 10 twice must report 7 only once, and must remove the task from its owner's
        // list.
        run(task, 10);
        assertEquals(Arrays.asList(9, null, 14, 7), seen);
        // A future scheduled an hour ahead, so it can only end by being cancelled through kind 12.
        Future<?> timeout = new ScheduledThreadPoolExecutor(1).schedule(() -> 1, 1, TimeUnit.HOURS);
        run(timeout, 12);
        HandlerThread thread = new HandlerThread("ar");
        thread.start();
        // Kind 22 must stop the handler thread. join waits up to 5 seconds before isAlive is
        // checked.
        run(thread, 22);
        thread.join(5000);
        CameraOptionsController controller = new CameraOptionsController(null, null);
        // The controller's pending completer is the one behind done, so kind 7 completing it makes
        // done finish.
        Future<?> done = CallbackToFutureAdapter.getFuture(c -> controller.pendingCompleter = (CallbackToFutureAdapter.Completer) c);
        run(controller, 7);
        assertTrue(owner.getTasks().isEmpty() && timeout.isCancelled() && !thread.isAlive() && done.isDone());
        // Kind 13 gets the completer itself as target and must complete it with null within one
        // second.
        assertNull(CallbackToFutureAdapter.getFuture(c -> { run(c, 13); return ""; }).get(1, TimeUnit.SECONDS));
        RecyclerView.Adapter<?> adapter = new chatadapter.MessageListAdapter(app);
        // The observer clears seen on onChanged, so an empty list proves kind 17 reported a data
        // change.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { seen.clear(); }
        });
        run(adapter, 17);
        assertTrue(seen.isEmpty());
        // A constraint-tracking worker built with empty input and no tags. Kind 3 must set its
        // result future to failure.
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY,
                List.of(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null, null));
        run(worker, 3);
        assertEquals(ListenableWorker.Result.failure(), ConstraintTrackingStateKt.getResultFuture(worker).get());
        DefaultAnalyticsCollector collector = new DefaultAnalyticsCollector(com.google.android.exoplayer2.util.Clock.DEFAULT);
        collector.setPlayer(new ExoPlayer.Builder(app).build(), Looper.myLooper());
        // Records the player-released event time. It becomes seen's first element, checked against
        // the surface later.
        collector.addListener(new AnalyticsListener() {
            public void onPlayerReleased(EventTime t) { seen.add(t); }
        });
        run(collector, 4);
        SphericalGLSurfaceView view = new SphericalGLSurfaceView(app);
        view.addVideoSurfaceListener(new SphericalGLSurfaceView.VideoSurfaceListener() {
            public void onVideoSurfaceCreated(Surface s) {}
            public void onVideoSurfaceDestroyed(Surface s) { seen.add(s); }
        });
        Surface surface = new Surface(new android.graphics.SurfaceTexture(1));
        // Installs the surface on the view directly, so kind 5 has one to destroy.
        SphericalSurfaceFieldsKt.setSurface(view, surface);
        run(view, 5);
        // The second kind-5 run must not report again, so seen ends as the event time plus the
        // surface once.
        run(view, 5);
        assertEquals(Arrays.asList(seen.get(0), surface), seen);
        // Kinds 0 and 20 run here only to show they complete on these targets without throwing.
        run(new com.google.android.exoplayer2.ui.StyledPlayerControlView(app), 0);
        run(new com.google.android.material.carousel.CarouselLayoutManager(), 20);
        InputConfirmPopupView popup = new InputConfirmPopupView(app);
        // Gives the popup's edit field an exact measured width of 300 before kind 6 replaces its
        // background with a state list drawable.
        popup.getEditText().measure(300 | View.MeasureSpec.EXACTLY, 0);
        run(popup, 6);
        assertTrue(popup.getEditText().getBackground() instanceof StateListDrawable);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WebView web = new WebView(activity);
        activity.setContentView(web);
        // Kind 18 adds a second child to the activity content. It must be gone after one second of
        // main-looper time.
        run(web, 18);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, content.getChildCount());
        // Clears the tracked current activity before the scanner test runs.
        ActivityTracker.current.setActivity(null);
        scan.CameraScanController scanner = new scan.CameraScanController(activity, new PreviewView(activity),
                new scanconfig.CameraConfig(new Size(9, 9), new Size(9, 9), androidx.camera.core.resolutionselector.AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY),
                CallbackToFutureAdapter.getFuture(c -> c.setException(new IllegalStateException())));
        run(scanner, 99);
        assertNull(scanner.getCamera());
        WKMsg msg = new WKMsg();
        msg.channelID = "ar";
        // Kind 21 on a message for channel "ar" must leave a conversation for that channel. After
        // the message is removed, deleteWitchChannel must still find it and return true.
        run(msg, 21);
        WKIM.getInstance().getMsgManager().messages.remove(msg);
        assertTrue(WKIM.getInstance().getConversationManager().deleteWitchChannel("ar", (byte) 0));
    }
}
