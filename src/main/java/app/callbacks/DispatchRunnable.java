/*
 * Runs one small task picked by an integer id on three Object values captured when the instance is
 * built. The id chooses a branch, and that branch casts the three fields to the types it expects.
 * The branches do different jobs. Some forward arguments to callbacks or listeners. Others swap
 * LiveData observers, start an emoji font load, update playback period state, race server
 * endpoints, open connections, show a popup with an entry animation, or register a proxy endpoint.
 * Any Throwable from a branch leaves run() unchanged through sneakyThrow, including checked ones
 * that Runnable.run cannot declare.
 */
package app.callbacks;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.camera.camera2.internal.PeriodTracker;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.LiveDataObserverAdapter;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.lifecycle.LiveData;

import app.dispatch.DispatchHolder;
import app.errors.ErrorEvent;
import app.errors.ErrorListener;
import app.events.PeriodEvent;
import helpers.AppHelper;
import app.holder.ObjectHolder;
import app.log.Logger;
import app.media.MediaEventListener;
import app.playback.EventDispatcher;
import app.preview.SurfacePreview;
import app.preview.SurfaceRequestCallback;
import app.preview.SwitchRunnable;
import app.proxy.PortRegistry;
import app.proxy.ProxyConnection;
import app.proxy.ProxyEndpoint;
import app.proxy.ProxyManager;
import app.proxy.ProxySession;
import app.proxy.ProxySocket;
import app.proxy.ProxyTask;
import app.racing.ConnectHandler;
import app.racing.ServerRaceTask;
import app.scheduler.Scheduler;
import app.state.FlagState;
import app.tasks.TaskRunnable;
import app.widget.BasePopup;
import app.work.WorkListener;
import app.work.WorkStep;

import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.base.ui.components.ActionBarPopupWindow;
import com.chat.base.views.SwitchAnimatorListener;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PeriodQueue;
import com.google.android.exoplayer2.Playlist;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.common.collect.ImmutableList;
import com.google.common.reflect.GalleryResultCallback;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.recents.gridimage.GridImageSynthesizer;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack;
import com.lorvevan.wukongim.manager.ConversationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.RequestMonitor;

import org.xsocket.connection.NonBlockingConnection;

import race.ServerRaceListener;

import sticker.StickerCallback;
import sticker.StickerPopup;
import sticker.StickerPopupHost;
import sticker.StickerTask;
import sticker.StickerThreads;

/** Runs one of several small tasks, chosen by id, on the three captured objects. */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(). Any value without its own case goes to the default branch, which
     * reads the fields as StickerTask, WorkStep and WorkListener.
     */
    public final int id;
    /**
     * The meaning of first, second and third depends entirely on id. A value of the wrong type
     * fails with ClassCastException only when run() casts it, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The parameter order differs from the field order, because id is the second argument. For
     * example, new DispatchRunnable(gate, 0, onOpen, onClosed) runs onOpen when gate.open is true.
     */
    public DispatchRunnable(Object first, int id, Object second, Object third) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        // The whole switch sits inside this try, so any failure, checked or not, is passed to
        // sneakyThrow and rethrown as is.
        try {
            // Only case 17 uses this, filling it from the popup's content view.
            ActionBarPopupWindow.ActionBarPopupWindowLayout layout = null;
            switch (this.id) {
                case 0:
                    // The gate is read when the task runs, not when it is built, so a change to
                    // open in between picks the other runnable.
                    if (((RunGate) this.first).open) {
                        ((Runnable) this.second).run();
                    } else {
                        ((Runnable) this.third).run();
                    }
                    return;
                case 1:
                    ((GalleryResultCallback) this.first).visitEntry((EntryOwner) this.second, (Map.Entry) this.third);
                    return;
                case 2:
                    ((androidx.camera.camera2.internal.compat.StateCallbackExecutorWrapper) this.first).callback
                            .onSurfacePrepared((CameraCaptureSession) this.second, (Surface) this.third);
                    return;
                case 3: {
                    // The previous observer is removed only when it is non-null, and always before
                    // the new one is added.
                    LiveData liveData = (LiveData) ((DispatchHolder) this.first).primary;
                    // A null here means there is no earlier observer to detach.
                    LiveDataObserverAdapter previous = (LiveDataObserverAdapter) this.second;
                    if (previous != null) {
                        liveData.removeObserver(previous);
                    }
                    liveData.observeForever((LiveDataObserverAdapter) this.third);
                    return;
                }
                case 4: {
                    androidx.emoji2.text.DefaultEmojiLoader loader = (androidx.emoji2.text.DefaultEmojiLoader) this.first;
                    EmojiCompat.MetadataRepoLoaderCallback callback = (EmojiCompat.MetadataRepoLoaderCallback) this.second;
                    ThreadPoolExecutor executor = (ThreadPoolExecutor) this.third;
                    try {
                        // Builds a font-request config from the loader's context. A null config is
                        // turned into an exception so that the catch below reports it to the
                        // callback.
                        FontRequestEmojiCompatConfig config = AppHelper.createEmojiConfig(loader.context);
                        if (config == null) {
                            throw new RuntimeException("EmojiCompat font provider not available on this device.");
                        }
                        // The loader takes the executor under its own lock, so code that reads it under
                        // the same lock sees it.
                        config.setLoadingExecutor(executor);
                        // The load result reaches the callback through a wrapper that also holds
                        // the executor.
                        androidx.emoji2.text.DefaultEmojiLoader.loaderOf(config).load(new androidx.emoji2.text.ShutdownLoaderCallback(callback, executor));
                    } catch (Throwable e) {
                        callback.onFailed(e);
                        executor.shutdown();
                    }
                    return;
                }
                case 5:
                    // Same choice as case 0, but decided by FlagState.active.
                    if (((FlagState) this.first).active) {
                        ((Runnable) this.second).run();
                    } else {
                        ((Runnable) this.third).run();
                    }
                    return;
                case 6: {
                    PeriodQueue owner = (PeriodQueue) this.first;
                    List list = ((ImmutableList.Builder) this.second).build();
                    EventDispatcher dispatcher = owner.eventDispatcher;
                    Player player = dispatcher.player;
                    // These getClass() calls serve as null checks. A null player or tracker throws
                    // NullPointerException here, before any tracker field changes.
                    player.getClass();
                    PeriodTracker tracker = dispatcher.periodTracker;
                    tracker.getClass();
                    tracker.queue = ImmutableList.copyOf(list);
                    // An empty list updates queue but leaves playingPeriod and readingPeriod at their previous values.
                    if (!list.isEmpty()) {
                        // The first entry becomes playingPeriod and the third field becomes
                        // readingPeriod. For example, list [A, B] with third C gives playing A and
                        // reading C.
                        tracker.playingPeriod = (MediaPeriodId) list.get(0);
                        MediaPeriodId periodId = (MediaPeriodId) this.third;
                        periodId.getClass();
                        tracker.readingPeriod = periodId;
                    }
                    // currentPeriod is computed only once, while it is still null.
                    if (tracker.currentPeriod == null) {
                        tracker.currentPeriod = PeriodTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period);
                    }
                    // Timelines are refreshed from the player's current timeline on every call,
                    // whether or not the list was empty.
                    tracker.updateTimelines(player.getCurrentTimeline());
                    return;
                }
                case 7: {
                    // The dispatcher is reached through the holder's secondary Playlist. The pair
                    // carries the Integer index and the period id that go with the exception.
                    EventDispatcher dispatcher = ((Playlist) ((DispatchHolder) this.first).secondary).eventDispatcher;
                    Pair pair = (Pair) this.second;
                    dispatcher.dispatchError((Integer) pair.first, (MediaPeriodId) pair.second, (Exception) this.third);
                    return;
                }
                case 8: {
                    ISyncConversationChatBack back = (ISyncConversationChatBack) this.third;
                    ConversationManager manager = (ConversationManager) this.first;
                    // The static call takes the sync chat, the callback and the manager in that
                    // order, which is not the field order.
                    ConversationManager.e((WKSyncChat) this.second, back, manager);
                    return;
                }
                case 9: {
                    // prepare() runs before the skip flag is read.
                    SurfaceRequestCallback requestCallback = ((SurfacePreview) this.first).requestCallback;
                    requestCallback.prepare();
                    boolean skip = requestCallback.skipNextRequest;
                    SurfaceRequest request = (SurfaceRequest) this.second;
                    // The skip flag lasts for one request only. It is cleared, and the request is
                    // invalidated without being stored.
                    if (skip) {
                        requestCallback.skipNextRequest = false;
                        request.invalidate();
                    } else {
                        // Stores the request, its callback and its resolution, and resets
                        // surfaceProvided before trying to supply a surface.
                        requestCallback.surfaceRequest = request;
                        requestCallback.callback = (Callback) this.third;
                        Size size = request.getResolution();
                        requestCallback.targetSize = size;
                        requestCallback.surfaceProvided = false;
                        // If no surface can be provided yet, the holder is fixed to the requested
                        // resolution, so the surface created next matches it. The log notes the
                        // wait for that new surface.
                        if (!requestCallback.tryProvideSurface()) {
                            androidx.camera.core.Logger.d("SurfaceViewImpl", "Wait for new Surface creation.");
                            requestCallback.preview.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                        }
                    }
                    return;
                }
                case 10: {
                    ServerRaceListener listener = (ServerRaceListener) this.third;
                    ServerRaceTask task = (ServerRaceTask) this.first;
                    // The racing flag stays true for the whole attempt. The finally block clears
                    // it and posts the result, so the listener receives a BootInfo even when a
                    // lookup throws, possibly holding only the id. The exception still propagates
                    // afterwards.
                    AtomicBoolean racing = task.racing;
                    Handler handler = task.handler;
                    racing.set(true);
                    BootInfo info = new BootInfo();
                    String serverId = (String) this.second;
                    info.setId(serverId);
                    long startTime = System.currentTimeMillis();
                    try {
                        // Each pattern is formatted with the server id. For example, pattern
                        // "node-%s" with id "s1" gives "node-s1".
                        List addresses = androidx.camera.core.impl.utils.executor.RaceNodeUrls.patterns();
                        // The debug messages log elapsed times in milliseconds for the pattern
                        // lookup, the node-info fetch and the whole race.
                        Logger.debug("ServerIDManager", "dns解析耗时：" + (System.currentTimeMillis() - startTime));
                        if (addresses != null && !addresses.isEmpty()) {
                            Logger.debug("ServerIDManager", "dns解析出来的从oss获取节点信息地址数量：" + addresses.size());
                            ArrayList<String> urls = new ArrayList<>();
                            if (!addresses.isEmpty()) {
                                for (String address : (List<String>) addresses) {
                                    urls.add(String.format(address, serverId));
                                }
                            }
                            Logger.debug("ServerIDManager", "dns解析出来的从oss获取节点信息地址：" + addresses.toString());
                            long fetchStart = System.currentTimeMillis();
                            ThreadPoolExecutor executor = task.executor;
                            OssInfo ossInfo = ServerRaceTask.fetchOssInfo(executor, serverId, urls);
                            Logger.debug("ServerIDManager", "获取节点信息总耗时：" + (System.currentTimeMillis() - fetchStart));
                            info.setOssInfo(ossInfo);
                            // Endpoints are raced only when info was fetched, the id exists and
                            // endpoints is non-null. Otherwise info carries only the id and
                            // ossInfo, which may be null.
                            if (ossInfo != null && ossInfo.isIdExist() && ossInfo.getEndpoints() != null) {
                                ServerRaceTask.raceEndpoints(ossInfo, executor, info);
                            }
                        }
                    } finally {
                        Logger.debug("ServerIDManager", "竞速完成开始回调");
                        racing.set(false);
                        Logger.debug("ServerIDManager", "竞速总耗时：" + (System.currentTimeMillis() - startTime));
                        // Hands the listener and the result to a SwitchRunnable with id 4 on the
                        // handler's thread.
                        handler.post(new SwitchRunnable(4, listener, info));
                    }
                    return;
                }
                case 11: {
                    String address = (String) this.first;
                    ConcurrentHashMap results = (ConcurrentHashMap) this.second;
                    ArrayBlockingQueue queue = (ArrayBlockingQueue) this.third;
                    try {
                        // Expects "host:port". For example, "host:8080" gives host "host" and port
                        // 8080. A missing colon or a non-numeric port throws, which is caught and
                        // logged as a failed connection creation, and this branch then never
                        // touches results or queue.
                        String[] parts = address.split(":");
                        new NonBlockingConnection(parts[0], Integer.parseInt(parts[1]), new ConnectHandler(results, address, queue));
                    } catch (Exception e) {
                        Logger.error("ServerIDManager", address + " 连接创建失败");
                    }
                    return;
                }
                case 12: {
                    GridImageSynthesizer.GridImageData data = (GridImageSynthesizer.GridImageData) this.third;
                    // Cases 12 and 13 only reorder the fields into the static calls' argument
                    // order.
                    GridImageSynthesizer.drawGrid((String) this.first, (GridImageSynthesizer) this.second, data);
                    return;
                }
                case 13: {
                    Bitmap bitmap = (Bitmap) this.third;
                    GridImageSynthesizer.showGrid((GridImageSynthesizer) this.first, (String) this.second, bitmap);
                    return;
                }
                case 14: {
                    // Logs the listener and the monitor, then removes the third value from the
                    // monitor's futures.
                    RequestMonitor monitor = (RequestMonitor) this.first;
                    Log.d("RequestMonitor",
                            "RequestListener " + this.second + " done " + monitor);
                    monitor.futures.remove(this.third);
                    return;
                }
                case 15: {
                    StickerTask task = (StickerTask) this.first;
                    ((Runnable) this.second).run();
                    StickerThreads.post(new SwitchRunnable(15, task, (StickerCallback) this.third));
                    return;
                }
                case 16: {
                    // Requests focus, then allows focus in touch mode, then forces the soft
                    // keyboard using the Context in third. The first field is not read in this
                    // case.
                    View editText = (EditText) this.second;
                    editText.requestFocus();
                    editText.setFocusableInTouchMode(true);
                    ((InputMethodManager) ((Context) this.third).getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    return;
                }
                case 17: {
                    // Nothing happens at all when the host has no popup.
                    StickerPopupHost host = (StickerPopupHost) this.first;
                    StickerPopup popup = host.popup;
                    if (popup != null) {
                        // The entry animation is built only for an animated popup that has no
                        // showAnimator yet. The popup is shown below in either case.
                        if (popup.animated && popup.showAnimator == null) {
                            ViewGroup contentView = (ViewGroup) popup.getContentView();
                            // The content view is either the layout itself or holds it as a direct
                            // child. When several children match, the last one wins.
                            if (contentView instanceof ActionBarPopupWindow.ActionBarPopupWindowLayout) {
                                layout = (ActionBarPopupWindow.ActionBarPopupWindowLayout) contentView;
                            } else {
                                for (int i = 0; i < contentView.getChildCount(); i++) {
                                    if (contentView.getChildAt(i) instanceof ActionBarPopupWindow.ActionBarPopupWindowLayout) {
                                        layout = (ActionBarPopupWindow.ActionBarPopupWindowLayout) contentView.getChildAt(i);
                                    }
                                }
                            }
                            layout.setTranslationY(0.0F);
                            float scale = 1.0F;
                            layout.setAlpha(1.0F);
                            // The pivot sits at the top-right corner, so the scale grows from the
                            // top edge.
                            layout.setPivotX(layout.getMeasuredWidth());
                            layout.setPivotY(0.0F);
                            int itemsCount = layout.getItemsCount();
                            HashMap positions = layout.positions;
                            positions.clear();
                            int visibleCount = 0;
                            // Every item starts fully transparent, and visible items get
                            // consecutive ordinals in positions. For example, items visible, gone,
                            // visible map to 0 and 1, and visibleCount ends at 2.
                            for (int i = 0; i < itemsCount; i++) {
                                View child = layout.itemsLayout.getChildAt(i);
                                child.setAlpha(0.0F);
                                if (child.getVisibility() == View.VISIBLE) {
                                    positions.put(child, visibleCount);
                                    visibleCount++;
                                }
                            }
                            // Staggering starts from the last item when shown from the bottom, and
                            // otherwise from the first.
                            if (layout.shownFromBottom) {
                                layout.lastStartedChild = itemsCount - 1;
                            } else {
                                layout.lastStartedChild = 0;
                            }
                            // With a swipe-back view present, that view is reset and the target
                            // scale becomes backScale instead of 1.
                            if (layout.getSwipeBack() != null) {
                                layout.getSwipeBack().reset();
                                scale = layout.backScale;
                            }
                            (popup.showAnimator = new AnimatorSet())
                                    .playTogether(ObjectAnimator.ofFloat(layout, "backScaleY", new float[]{0.0F, scale}),
                                    ObjectAnimator.ofInt(layout, "backAlpha", new int[]{0, 255}));
                            // The duration is 150 ms plus 16 ms per visible item. For example, 3
                            // visible items give 198 ms.
                            popup.showAnimator.setDuration(visibleCount * 16 + 150);
                            popup.showAnimator.addListener(new SwitchAnimatorListener(popup, 9));
                            popup.showAnimator.start();
                        }
                        BasePopup shownPopup = host.popup;
                        // The float pair is rounded to the nearest ints. For example, [12.6, 40.4]
                        // becomes (13, 40), used as offsets from the top-start corner for the view
                        // in second.
                        float[] location = (float[]) this.third;
                        int x = Math.round(location[0]);
                        int y = Math.round(location[1]);
                        shownPopup.showAtLocation((View) this.second, Gravity.TOP | Gravity.START, x, y);
                    }
                    return;
                }
                case 18: {
                    PeriodEvent event = (PeriodEvent) this.first;
                    // Cases 18 and 19 forward the event's index and period id together with the
                    // third value to the listener.
                    int index = event.index;
                    Object listener = this.second;
                    MediaLoadData data = (MediaLoadData) this.third;
                    ((MediaEventListener) listener).onMediaEvent(index, event.periodId, data);
                    return;
                }
                case 19: {
                    ErrorEvent event = (ErrorEvent) this.first;
                    int index = event.index;
                    Object listener = this.second;
                    Exception error = (Exception) this.third;
                    ((ErrorListener) listener).onError(index, event.periodId, error);
                    return;
                }
                case 20: {
                    // The target string is stored on the session before the connection starts.
                    ObjectHolder holder = ((ProxyTask) this.first).holder;
                    String target = (String) this.second;
                    ProxySession session = (ProxySession) holder.value;
                    session.target = target;
                    ProxySocket socket = (ProxySocket) this.third;
                    ProxyEndpoint endpoint = socket.endpoint();
                    ProxyConnection connection = session.connection;
                    // When the socket reports an endpoint, that endpoint is registered under the
                    // socket's local port and the connection is marked registered. The connection
                    // is started whether or not this happens.
                    if (endpoint != null) {
                        ProxyManager manager = connection.manager;
                        int localPort = socket.getLocalPort();
                        PortRegistry registry = manager.portRegistry;
                        registry.entries.put(localPort, endpoint);
                        connection.registered = true;
                    }
                    connection.start();
                    return;
                }
                default: {
                    // Runs the WorkStep synchronously, then schedules TaskRunnable 5 with zero
                    // delay, so the follow-up runs later through the Scheduler rather than inline.
                    StickerTask task = (StickerTask) this.first;
                    ((WorkStep) this.second).run();
                    Scheduler.postDelayed(new TaskRunnable(5, task, (WorkListener) this.third), 0L);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this throw
            // statement end the branch for the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable unchanged, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception passes through without
        // wrapping or any runtime check.
        throw (T) thrown;
    }
}
