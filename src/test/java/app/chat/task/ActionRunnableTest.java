package app.chat.task;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.StateListDrawable;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.*;
import androidx.work.impl.workers.*;
import app.camera2.CameraOptionsController;
import app.helper.ActivityTracker;
import com.chat.base.floating.fixed.CustomTipPop;
import com.chat.uikit.chat.ChatActivity;
import com.google.android.exoplayer2.video.spherical.*;
import com.google.common.util.concurrent.ListenableFuture;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lxj.xpopup.impl.InputConfirmPopupView;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;
import scan.CameraScanController;
import scanconfig.CameraConfig;

@RunWith(RobolectricTestRunner.class)
public class ActionRunnableTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    private static void run(Object target, int kind) {
        new ActionRunnable(target, kind).run();
    }

    @Test
    public void smallKindsActOnTheirTarget() throws Exception {
        List<Object> seen = new ArrayList<>();
        run((tasks.PendingTask) () -> seen.add(9), 9);
        run((render.ReleaseCallback) seen::add, 11);
        run((Runnable) () -> seen.add(14), 14);
        run(null, 14);
        ScheduledFuture<?> timeout = Executors.newSingleThreadScheduledExecutor().schedule(() -> {}, 1, TimeUnit.HOURS);
        run(timeout, 12);
        render.RendererTask.Renderer owner = new render.RendererTask.Renderer();
        render.RendererTask task = new render.RendererTask(owner, "tex", seen::add);
        owner.getTasks().add(task);
        run(task, 10);
        run(task, 10);
        HandlerThread thread = new HandlerThread("ar");
        thread.start();
        run(thread, 22);
        thread.join(5000);
        assertEquals(Arrays.asList(9, null, 14, "tex"), seen);
        assertTrue(timeout.isCancelled() && owner.getTasks().isEmpty() && !thread.isAlive());
    }

    @Test
    public void completersAndAdapterAreSignalled() throws Exception {
        CameraOptionsController controller = new CameraOptionsController(null, null);
        ListenableFuture<Object> done = CallbackToFutureAdapter.getFuture(c -> controller.pendingCompleter = (CallbackToFutureAdapter.Completer) c);
        run(controller, 7);
        assertTrue(done.isDone() && controller.pendingCompleter == null);
        Object[] completer = new Object[1];
        ListenableFuture<Object> other = CallbackToFutureAdapter.getFuture(c -> completer[0] = c);
        run(completer[0], 13);
        assertNull(other.get());
        int[] changes = {0};
        RecyclerView.Adapter<?> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {}
            public int getItemCount() { return 0; }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() { changes[0]++; }
        });
        run(adapter, 17);
        assertEquals(1, changes[0]);
    }

    @Test
    public void delegatedWorkWithoutClassNameFails() throws Exception {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null, null);
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker(app, params);
        run(worker, 3);
        assertEquals(ListenableWorker.Result.failure(), ConstraintTrackingStateKt.getH(worker).get());
    }

    @Test
    public void sphericalViewDetachReleasesSurfaceOnce() {
        SphericalGLSurfaceView view = new SphericalGLSurfaceView(app);
        List<Surface> gone = new ArrayList<>();
        view.addVideoSurfaceListener(new SphericalGLSurfaceView.VideoSurfaceListener() {
            public void onVideoSurfaceCreated(Surface s) {}
            public void onVideoSurfaceDestroyed(Surface s) { gone.add(s); }
        });
        SurfaceTexture texture = new SurfaceTexture(1);
        Surface surface = new Surface(texture);
        SphericalSurfaceFieldsKt.setG(view, texture);
        SphericalSurfaceFieldsKt.setH(view, surface);
        run(view, 5);
        run(view, 5);
        assertEquals(List.of(surface), gone);
        assertNull(SphericalSurfaceFieldsKt.getH(view));
    }

    @Test
    public void popupFieldGetsFocusUnderlineOnceMeasured() {
        InputConfirmPopupView popup = new InputConfirmPopupView(app);
        run(popup, 6);
        assertFalse(popup.getEditText().getBackground() instanceof StateListDrawable);
        popup.getEditText().measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        run(popup, 6);
        assertTrue(popup.getEditText().getBackground() instanceof StateListDrawable);
    }

    @Test
    public void screenKinds() {
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        chat.unreadCount = 3;
        run(chat, 15);
        assertEquals(View.VISIBLE, chat.binding.topBar.tipLayout.getVisibility());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityTracker.current.setActivity(activity);
        WebView web = new WebView(activity);
        activity.setContentView(web);
        run(web, 18);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof CustomTipPop);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof CustomTipPop);
        ActivityTracker.current.setActivity(null);
        WKMsg msg = new WKMsg();
        msg.channelID = "ar-21";
        run(msg, 21);
        assertEquals(0, WKIM.getInstance().getConversationManager().conversations.stream().filter(c -> c.channelID.equals("ar-21")).findFirst().get().unreadCount);
        WKIM.getInstance().getMsgManager().clearWithChannel("ar-21", (byte) 0);
        WKIM.getInstance().getConversationManager().deleteWitchChannel("ar-21", (byte) 0);
    }

    @Test
    public void scannerStartFailureIsOnlyLogged() {
        Activity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        CameraScanController controller = new CameraScanController((LifecycleOwner) activity, new PreviewView(activity),
                new CameraConfig(new Size(1280, 720), new Size(640, 480), androidx.camera.core.resolutionselector.AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY),
                CallbackToFutureAdapter.getFuture(c -> c.setException(new IllegalStateException("no camera"))));
        run(controller, 99);
        assertNull(controller.getCamera());
    }
}
