/*
 * Runs one of many unrelated small jobs, chosen by the integer kind, on whatever thread the
 * instance is posted to. Each job casts the untyped slots p0 and p1 to the types it expects, so
 * pairing a kind with the wrong arguments fails with a ClassCastException only when run executes.
 * Callers hand an instance to a handler, executor, timer or the UI thread. Some kinds chain: kind
 * 3 posts a kind 4 instance to deliver its result, and kind 22 posts a kind 23 instance to the UI
 * thread. Every kind not listed falls through to the chat panel text update.
 */
package app.dispatch

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.media.AudioTrack
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.SurfaceRequest
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.Violation
import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.lock
import androidx.work.impl.workers.areConstraintsUnmet
import androidx.work.impl.workers.resultFuture

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.QrCodeDecoder
import com.chat.base.base.WKBaseModel
import com.chat.base.config.AppConfig
import chatadapter.MessageListAdapter
import com.chat.base.racing.models.BootInfo
import com.chat.redenvelop.model.ClaimedResult
import com.chat.redenvelop.pop.RedEnvelopePop
import com.chat.scan.R
import com.chat.scan.WKScanActivity
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.group.DeleteGroupMemberActivity
import com.chat.uikit.group.TransferOwnerActivity
import com.chat.uikit.robot.entity.WKRobotEntity
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.extractor.SeekMap
import com.google.android.exoplayer2.util.ConditionVariable
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.exoplayer2.video.spherical.surface
import com.google.android.exoplayer2.video.spherical.surfaceTexture
import com.google.android.exoplayer2.video.spherical.videoSurfaceListeners
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.common.util.concurrent.ListenableFuture
import com.tencent.qcloud.tuikit.tuicallkit.manager.feature.CallingBellFeature
import com.tencent.qcloud.tuikit.tuicallkit.view.component.hint.CallTimerView
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.entity.WKChannelMember
import com.lorvevan.wukongim.msgmodel.WKMessageContent

import a11y.AccessibilityHelper
import app.media.util.DispatchHolder
import bandwidth.PingListener
import race.ServerRaceListener
import callback.CallbackDispatcher
import constraint.ConstraintWatcher
import conversation.ChatPanel
import drm.SessionReference
import app.log.Logger
import network.Pinger
import robot.RobotModel
import robot.RobotService
import scan.ScanHandler
import scanner.QrScanner
import app.racing.ServerRaceTask
import sink.ExecutorPool
import source.ProgressivePeriod
import sticker.ActivityAction
import sticker.ListUtils
import sticker.PoolKey
import sticker.RefCountedPool
import app.chat.callbacks.TaggedCallback
import sticker.Toaster
import timing.CycleTask
import tracker.StateTracker
import preview.TexturePreview
import work.CancellableTask

import java.util.Timer

import kotlin.jvm.internal.Ref

/**
 * 按 [kind] 分发执行对应逻辑的 Runnable。
 * @param kind 分支编号
 * @param p0 第一个参数对象
 * @param p1 第二个参数对象（可选）
 */
class DispatchRunnable(
    @JvmField val kind: Int,
    @JvmField val p0: Any?,
    @JvmField val p1: Any?,
) : Runnable {

    /**
     * Job for kind 16; p0 must be a DispatchHolder whose payload is an audio renderer listener,
     * and p1 the decoder counters handed to onAudioDisabled.
     */
    private fun notifyAudioDisabled() {
        val dispatcher = p0 as DispatchHolder
        val counters = p1 as DecoderCounters
        // 同步一次以确保计数器的最新值可见
        synchronized(counters) {}
        (dispatcher.payload as AudioRendererEventListener).onAudioDisabled(counters)
    }

    /**
     * Job for kind 17. The finally block opens the condition variable and decrements the shared
     * pending count even if flush or release throws, so a thread waiting on the variable is not
     * left blocked.
     */
    private fun releaseAudioTrack() {
        val track = p0 as AudioTrack
        val released = p1 as ConditionVariable
        try {
            track.flush()
            track.release()
        } finally {
            released.open()
            synchronized(ExecutorPool.releaseLock) {
                // The decrement happens before the test and under the pool lock: with two pending
                // releases the first finish leaves 1 and keeps the executor, the second leaves 0,
                // shuts it down and sets the field to null.
                if (--ExecutorPool.pendingReleases == 0) {
                    ExecutorPool.releaseExecutor.shutdown()
                    ExecutorPool.releaseExecutor = null
                }
            }
        }
    }

    /**
     * Job for kind 19; same pattern as the audio variant, but p0 is a VideoEventDispatcher whose
     * listener receives onVideoDisabled.
     */
    private fun notifyVideoDisabled() {
        val dispatcher = p0 as VideoEventDispatcher
        val counters = p1 as DecoderCounters
        // 同步一次以确保计数器的最新值可见
        synchronized(counters) {}
        (dispatcher.listener as VideoRendererEventListener).onVideoDisabled(counters)
    }

    override fun run() {
        when (kind) {
            0 -> {
                val preview = p0 as TexturePreview
                val request = preview.surfaceRequest
                // The stored request and release future are cleared only when the released request
                // is the very instance the preview still holds, so a newer request stored in the
                // meantime is kept.
                if (request != null && request === p1 as SurfaceRequest?) {
                    preview.surfaceRequest = null
                    preview.releaseFuture = null
                }
                // The release listener fires at most once and is then cleared, whether or not the
                // request matched.
                val listener = preview.releaseListener
                if (listener != null) {
                    listener.onSurfaceReleased()
                    preview.releaseListener = null
                }
            }
            // p1 may be null; the member list is passed through unchanged.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                DeleteGroupMemberActivity.removeMembers(
                    p0 as DeleteGroupMemberActivity,
                    p1 as ArrayList<WKChannelMember>?,
                )
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                TransferOwnerActivity.showMembers(
                    p0 as TransferOwnerActivity,
                    p1 as ArrayList<WKChannelMember>?,
                )
            }
            3 -> {
                val manager = p0 as ServerRaceTask
                val racing = manager.racing
                // The racing flag stays true for the whole race and is reset in finally, so it is
                // cleared even if raceEndpoints throws.
                racing.set(true)
                val info = AppConfig.getBootInfo()
                val callback = p1 as ServerRaceListener
                val handler = manager.handler
                try {
                    // Without boot info or its ossInfo no race runs, but the callback is still
                    // posted, possibly with null.
                    if (info != null && info.ossInfo != null) {
                        ServerRaceTask.raceEndpoints(info.ossInfo, manager.executor, info)
                    }
                } finally {
                    Logger.debug("ServerIDManager", "\u7ade\u901f\u5b8c\u6210\u5f00\u59cb\u56de\u8c03")
                    racing.set(false)
                    // The result goes back through the task's handler as a kind 4 instance, so
                    // onBootInfo runs on the handler's thread rather than on the thread running
                    // the race.
                    handler.post(DispatchRunnable(4, callback, info))
                }
            }
            4 -> {
                (p0 as ServerRaceListener).onBootInfo(p1 as BootInfo?)
            }
            5 -> {
                // p1 may be a null file descriptor; it is passed through as is.
                CallingBellFeature.startRing(p0 as CallingBellFeature, p1 as AssetFileDescriptor?)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val watchers = p0 as List<ConstraintWatcher>
                val tracker = p1 as StateTracker
                for (watcher in watchers) {
                    // The tracker state is read again on each pass, so each watcher receives the
                    // value current at the moment it is updated.
                    val state = tracker.currentState
                    watcher.currentValue = state
                    watcher.updateCallback(watcher.callback, state)
                }
            }
            7 -> {
                // Collects robot ids with their locally stored versions for the channel in p1 and
                // asks the server to sync them; p0 is not used.
                val list = ArrayList<WKRobotEntity>()
                var needRequest = false
                val channel = p1 as WKChannel
                // A channel with robot == 1 is itself a robot; its stored version is sent, or 0
                // when none is stored.
                if (channel.robot == 1) {
                    val robotEntity = WKRobotEntity()
                    robotEntity.robot_id = channel.channelID
                    val robot = WKIM.getInstance().robotManager.getWithRobotID(channel.channelID)
                    if (robot != null) {
                        robotEntity.version = robot.version
                    } else {
                        robotEntity.version = 0L
                    }
                    list.add(robotEntity)
                    needRequest = true
                }
                // For channel type 2 every robot member is added; a member with no matching stored
                // robot gets version 0. Example: members A and B with only A stored at version 5
                // send A:5 and B:0.
                if (channel.channelType.toInt() == 2) {
                    val members = WKIM.getInstance().channelMembersManager.getRobotMembers(channel.channelID, channel.channelType)
                    if (ListUtils.isNotEmpty(members)) {
                        val robotIDs = ArrayList<String>()
                        for (member in members) {
                            robotIDs.add(member.memberUID)
                        }
                        val robots = WKIM.getInstance().robotManager.getWithRobotIds(robotIDs)
                        if (ListUtils.isNotEmpty(robots)) {
                            for (robotID in robotIDs) {
                                var version = 0L
                                for (robot in robots) {
                                    if (robotID == robot.robotID) {
                                        version = robot.version
                                        break
                                    }
                                }
                                list.add(WKRobotEntity(robotID, version))
                            }
                        } else {
                            for (robotID in robotIDs) {
                                list.add(WKRobotEntity(robotID, 0L))
                            }
                        }
                        needRequest = true
                    }
                }
                // needRequest is set only after at least one entry was added, so the sync request
                // goes out only when the list holds something; tag 17 marks the callback.
                if (needRequest && ListUtils.isNotEmpty(list)) {
                    val array = JSONArray()
                    for (entity in list) {
                        val json = JSONObject()
                        json.put("robot_id", entity.robot_id)
                        json.put("version", entity.version)
                        array.add(json)
                    }
                    RobotModel.request(
                        WKBaseModel.createService(RobotService::class.java).syncRobots(array),
                        TaggedCallback(17),
                    )
                }
            }
            8 -> {
                // The violation is logged and then rethrown, so it propagates out of run on
                // whatever thread executes this job.
                val violation = p1 as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (p0 as String?), violation)
                throw violation
            }
            // Sends a view-selected accessibility event for the view in p1, which may be null.
            9 -> {
                (p0 as AccessibilityHelper).sendAccessibilityEvent(p1 as View?, AccessibilityEvent.TYPE_VIEW_SELECTED)
            }
            10 -> {
                val task = p0 as CancellableTask
                @Suppress("UNCHECKED_CAST")
                val future = p1 as SettableFuture<ListenableWorker.Result>
                // When the task's future was cancelled, the result future is cancelled too;
                // otherwise it is completed with the worker's result.
                if (!task.future.isCancelled) {
                    // setFuture ties the result future to the future returned by startWork, so it
                    // completes when the worker's own work does.
                    future.setFuture(task.worker.startWork())
                } else {
                    future.cancel(true)
                }
            }
            11 -> {
                // p0's target must be the RedEnvelopePop that shows the claimed result.
                RedEnvelopePop.showResult((p0 as CallbackDispatcher).target as RedEnvelopePop, p1 as ClaimedResult)
            }
            12 -> {
                // The elapsed value in p1 may be null.
                CallTimerView.showElapsedTime(p0 as CallTimerView, p1 as Int?)
            }
            13 -> {
                val worker = p0 as ConstraintTrackingWorker
                @Suppress("UNCHECKED_CAST")
                val innerFuture = p1 as ListenableFuture<ListenableWorker.Result>
                // Holding the worker lock makes the constraint check and the setting of the result
                // one step against other code taking the same lock; unmet constraints turn the
                // result into retry even though inner work exists.
                synchronized(worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        worker.resultFuture.set(ListenableWorker.Result.retry())
                    } else {
                        worker.resultFuture.setFuture(innerFuture)
                    }
                }
            }
            14 -> {
                // The ping runs on the current thread and its result goes straight to the
                // listener.
                val type = (p0 as Pinger).ping()
                (p1 as PingListener).onPing(type)
            }
            15 -> {
                // Drops one reference to the key in p1. pending is decremented even when the key
                // has no count.
                val pool = p0 as RefCountedPool
                pool.pending--
                @Suppress("UNCHECKED_CAST")
                val refCounts = pool.refCounts as HashMap<PoolKey, Int>
                val key = p1 as PoolKey
                val count = refCounts[key]
                // A key without an entry is ignored. Example: count 2 becomes 1 and the key stays
                // active; count 1 removes it from the count map and active set and adds it to
                // released.
                if (count != null) {
                    val remaining = count - 1
                    if (remaining == 0) {
                        refCounts.remove(key)
                        pool.active.remove(key)
                        pool.released.add(key)
                    } else {
                        refCounts[key] = remaining
                    }
                }
            }
            16 -> {
                notifyAudioDisabled()
            }
            17 -> {
                releaseAudioTrack()
            }
            18 -> {
                // Job for kind 18: forwards the new video size to the dispatcher's listener.
                val dispatcher = p0 as VideoEventDispatcher
                (dispatcher.listener as VideoRendererEventListener).onVideoSizeChanged(p1 as VideoSize)
            }
            19 -> {
                notifyVideoDisabled()
            }
            20 -> {
                // The new texture and a surface wrapping it are installed and announced to all
                // listeners before the old texture and surface are released, so listeners switch
                // to the new surface first.
                val view = p0 as SphericalGLSurfaceView
                val oldTexture = view.surfaceTexture
                val oldSurface = view.surface
                val texture = p1 as SurfaceTexture
                val surface = Surface(texture)
                view.surfaceTexture = texture
                view.surface = surface
                for (listener in view.videoSurfaceListeners) {
                    (listener as SphericalGLSurfaceView.VideoSurfaceListener).onVideoSurfaceCreated(surface)
                }
                if (oldTexture != null) {
                    oldTexture.release()
                }
                if (oldSurface != null) {
                    oldSurface.release()
                }
            }
            21 -> {
                // Timer and counter sit in one-element arrays so CycleTask receives mutable
                // holders for both; the task starts at once and repeats every 100 ms. p0 is not
                // used.
                val timers = arrayOf(Timer())
                val state = intArrayOf(0)
                timers[0].schedule(CycleTask(state, p1 as ArrayList<*>?, timers), 0L, 100L)
            }
            22 -> {
                val handler = p0 as ScanHandler
                // Decoding runs on the thread of this job; the text, possibly null, is sent to the
                // activity's UI thread as a kind 23 instance.
                val text = QrCodeDecoder.decode(p1 as Bitmap?)
                val showResult = DispatchRunnable(23, handler, text)
                (handler.host as WKScanActivity).runOnUiThread(showResult)
            }
            23 -> {
                val handler = p0 as ScanHandler
                val text = p1 as String?
                val empty = TextUtils.isEmpty(text)
                val activity = handler.host as WKScanActivity
                // A null or empty result shows the no-result toast; any other text goes to the
                // scanner's result handler together with an action of code 6.
                if (empty) {
                    Toaster.show(activity.getString(R.string.wk_scan_module_scan_no_result))
                } else {
                    QrScanner.handleResult(activity, text, ActivityAction(activity, 6))
                }
            }
            24 -> {
                val period = p0 as ProgressivePeriod
                val headers = period.streamHeaders
                // When stream headers exist the period stores an unseekable index with unset
                // duration instead of the one given; the reported duration and seekability still
                // come from the given index.
                val seekIndex = p1 as SeekMap
                // C.TIME_UNSET 表示时长未知
                period.seekIndex = if (headers == null) seekIndex else SeekMap.Unseekable(C.TIME_UNSET)
                period.durationUs = seekIndex.durationUs
                // Live only when the length is unknown and the index gives no duration; for
                // example unknown length with an unset duration marks the period live with the
                // progressive live data type.
                val unknownLength = !period.lengthKnown && seekIndex.durationUs == C.TIME_UNSET
                period.live = unknownLength
                period.dataType = if (unknownLength) C.DATA_TYPE_MEDIA_PROGRESSIVE_LIVE else C.DATA_TYPE_MEDIA
                period.listener.onSourceInfoRefreshed(period.durationUs, seekIndex.isSeekable, period.live)
                // finishPrepare runs only on the first refresh; later refreshes just update fields
                // and notify the listener.
                if (!period.prepared) {
                    period.finishPrepare()
                }
            }
            // Hands the retrieved typeface in p1 to the font callback in p0.
            25 -> {
                (p0 as ResourcesCompat.FontCallback).onFontRetrieved(p1 as Typeface)
            }
            26 -> {
                val reference = p0 as SessionReference
                val manager = reference.manager
                // A session is acquired only while the manager's prepare count is non-zero and the
                // reference is not released; the looper assertion throws if it is null at that
                // point.
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper = manager.playbackLooper!!
                    reference.session = manager.acquireSession(
                        looper,
                        reference.eventDispatcher,
                        p1 as com.google.android.exoplayer2.Format,
                        false,
                    )
                    // The reference is added to the manager's set only after a session was
                    // acquired for it.
                    manager.references.add(reference)
                }
            }
            27 -> {
                (p0 as ChatActivity).sendContent(p1 as WKMessageContent?)
            }
            28 -> {
                // Each message position in p1 is refreshed with the status refresh type, one call
                // per position.
                val activity = p0 as ChatActivity
                @Suppress("UNCHECKED_CAST")
                for (position in p1 as ArrayList<Int>) {
                    activity.chatAdapter.refresh(position, MessageListAdapter.RefreshType.status)
                }
            }
            else -> {
                // Default branch for every other kind: sets the text of the panel view tagged
                // forbiddenTV from the ObjectRef in p1; nothing happens when the panel view or the
                // tagged view is missing.
                val panelView = (p0 as ChatPanel).panelView
                var view: TextView? = null
                if (panelView != null) {
                    view = panelView.findViewWithTag<View>("forbiddenTV") as AppCompatTextView?
                }
                if (view != null) {
                    view.text = (p1 as Ref.ObjectRef<*>).element as CharSequence?
                }
            }
        }
    }
}
