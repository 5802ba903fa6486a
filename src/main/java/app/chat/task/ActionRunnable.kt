/*
 * Runs one of many small deferred actions, chosen by the integer kind, against an untyped target
 * that each branch casts to the type it expects. A target of the wrong type for its kind throws
 * ClassCastException out of run. Kind 18 schedules a kind 19 instance on a WebView to close the
 * popup it opened. Kind 3 takes the longest path: it resolves a delegate worker, checks its spec's
 * constraints and settles the outer result future. Any unlisted kind falls to the last branch,
 * which binds camera preview and frame analysis.
 */
package app.chat.task

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.HandlerThread
import android.util.Log
import android.webkit.WebView

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.impl.workers.*
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsTracker
import com.google.android.exoplayer2.video.spherical.*

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import app.camera2.CameraOptionsController
import app.chat.pager.PagerCallback
import app.dispatch.DispatchRunnable
import app.helper.ActivityTracker
import app.media.util.DispatchHolder
import app.velmetix.RedEnvelopeOpenCallback
import app.ui.TaggedAdapter
import com.chat.base.floating.fixed.CustomTipPop
import com.chat.uikit.chat.ChatActivity
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.material.carousel.CarouselLayoutManager
import com.king.logx.LogX
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.tencent.qcloud.tuikit.tuicallkit.view.component.hint.CallHintView
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKMsg
import drawables.DrawableFactory
import popup.PopupConfig
import render.ReleaseCallback
import render.RendererTask
import resolution.ResolutionRule
import resolution.TargetSizeRule
import scan.CameraScanController
import scan.FrameAnalyzer
import scanconfig.SizeFilter
import tasks.PendingTask
import theme.ThemeColors
import androidx.work.ListenableWorker
import androidx.work.Logger
import workers.Constants

import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledFuture

class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    // Creates the delegate worker and starts it once its constraints are met.
    private fun runDelegatedWork() {
        // The future settled here is this worker's own resultFuture. Every early return below sets
        // it, except the cancelled case.
        val worker = target as ConstraintTrackingWorker
        val delegateFuture = worker.resultFuture
        // A cancelled outer future is left untouched, and no delegate is created or started.
        if (delegateFuture.isCancelled) {
            return
        }
        // The as? cast turns a missing or non-String value into null. A null or empty name then
        // fails the work.
        val delegateClassName = worker.inputData.keyValueMap["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"] as? String
        val logger = Logger.get()
        if (delegateClassName.isNullOrEmpty()) {
            logger.error(Constants.TAG, "No worker to delegate to.")
            delegateFuture.set(ListenableWorker.Result.Failure())
            return
        }

        val factory = worker.workerFactory
        val context = worker.applicationContext
        val workerParameters = worker.workerParameters
        val delegate = factory.createWorkerWithDefaultFallback(context, delegateClassName, workerParameters)
        // worker.delegate is stored before the null check, and the start step below reads it back with
        // !!.
        worker.delegate = delegate
        if (delegate == null) {
            logger.debug(Constants.TAG, "No worker to delegate to.")
            delegateFuture.set(ListenableWorker.Result.Failure())
            return
        }

        val workManager = WorkManagerImpl.getInstance(worker.applicationContext)
        // The spec is looked up by this worker's id. A missing row gives Failure rather than
        // Retry.
        val workDao = workManager.workDatabase.workSpecDao()
        val workSpecId = worker.id.toString()
        val workSpec = workDao.getWorkSpec(workSpecId)
        if (workSpec == null) {
            delegateFuture.set(ListenableWorker.Result.Failure())
            return
        }

        val trackers = workManager.trackers
        val workConstraintsTracker = WorkConstraintsTracker(trackers)
        // The tracker is given only this spec and then asked about the same id, worker.id.
        val delegateWorkId = worker.id.toString()
        // Unmet constraints give Retry, so WorkManager reschedules the work instead of running the
        // delegate now.
        if (!workConstraintsTracker.areAllConstraintsMet(workSpec)) {
            logger.debug(Constants.TAG, "Constraints not met for delegate $delegateClassName. Requesting retry.")
            delegateFuture.set(ListenableWorker.Result.Retry())
            return
        }

        logger.debug(Constants.TAG, "Constraints met for delegate $delegateClassName")
        try {
            // startWork runs on the calling thread. A throw from it or from addListener lands in
            // the catch below.
            val delegateWorker = worker.delegate!!
            val innerFuture = delegateWorker.startWork()
            // The inner future's outcome is passed on by DispatchRunnable kind 13, run on
            // worker.backgroundExecutor.
            innerFuture.addListener(DispatchRunnable(13, worker, innerFuture), worker.backgroundExecutor)
        } catch (throwable: Throwable) {
            val message = arrayOf(
                "Delegated worker ",
                delegateClassName,
                " threw exception in startWork."
            ).joinToString("")
            // Debug level is 3
            logger.debug(Constants.TAG, message, throwable)
            // worker.areConstraintsUnmet is read under the worker.lock monitor, and it decides whether a throwing delegate
            // is retried or failed.
            synchronized(worker.lock) {
                // For example, if areConstraintsUnmet was set to true, a delegate that throws is
                // retried; otherwise it fails.
                if (worker.areConstraintsUnmet) {
                    logger.debug(Constants.TAG, "Constraints were unmet, Retrying.")
                    delegateFuture.set(ListenableWorker.Result.Retry())
                } else {
                    delegateFuture.set(ListenableWorker.Result.Failure())
                }
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                // updateProgress is private, so it is looked up by name and made accessible before
                // being invoked on the target. A missing method throws NoSuchMethodException,
                // which run does not catch.
                StyledPlayerControlView::class.java.getDeclaredMethod("updateProgress").apply { isAccessible = true }.invoke(target)
            }
            1 -> {
                (target as RedEnvelopeOpenCallback).envelopeAdapter.claiming = false
            }
            2 -> {
                CallHintView.updateVisibility(target as CallHintView)
            }
            3 -> runDelegatedWork()
            4 -> {
                // Uses the same reflective call as kind 0, here for the private releaseInternal.
                DefaultAnalyticsCollector::class.java.getDeclaredMethod("releaseInternal").apply { isAccessible = true }.invoke(target)
            }
            5 -> {
                val view = target as SphericalGLSurfaceView
                // Listeners are told about the destroyed surface before it is released, and only
                // when a surface exists. The fields are nulled afterwards, so a second run has
                // nothing to release or announce.
                val surface = view.surface
                if (surface != null) {
                    for (listener in view.videoSurfaceListeners) {
                        listener.onVideoSurfaceDestroyed(surface)
                    }
                }
                view.surfaceTexture?.release()
                surface?.release()
                view.surfaceTexture = null
                view.surface = null
            }
            6 -> {
                val popup = target as InputConfirmPopupView
                // measuredWidth is 0 until layout has run, and both drawables are sized to it.
                // Nothing changes until the edit text has been measured.
                if (popup.editText.measuredWidth > 0) {
                    val defaultDrawable = DrawableFactory.createBitmapDrawable(
                        popup.context, popup.editText.measuredWidth,
                        Color.parseColor("#888888")
                    )
                    val focusedDrawable = DrawableFactory.createBitmapDrawable(
                        popup.context, popup.editText.measuredWidth, ThemeColors.primaryColor
                    )
                    val view = popup.editText
                    val background = StateListDrawable()
                    // StateListDrawable uses the first state set that matches. The empty set
                    // matches every state, so it must come after the focused entry, or the focused
                    // color would never show.
                    background.addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
                    background.addState(IntArray(0), defaultDrawable)
                    view.setBackgroundDrawable(background)
                }
            }
            7 -> {
                val controller = target as CameraOptionsController
                // Completes the pending completer with null, then clears the field so a later run
                // completes nothing twice.
                controller.pendingCompleter?.set(null)
                controller.pendingCompleter = null
            }
            8 -> {
                (target as DispatchHolder).javaClass
            }
            9 -> {
                (target as PendingTask).complete()
            }
            10 -> {
                val task = target as RendererTask
                // The isReleased flag makes release happen once. The listener gets the resource,
                // the task leaves its owner's list, and only then is it marked released.
                if (!task.isReleased) {
                    task.listener?.onRelease(task.resource)
                    task.owner.tasks.remove(task)
                    task.isReleased = true
                }
            }
            11 -> {
                (target as ReleaseCallback).onResult(null)
            }
            12 -> {
                (target as ScheduledFuture<*>).cancel(true)
            }
            13 -> {
                (target as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>).set(null)
            }
            14 -> {
                (target as Runnable?)?.run()
            }
            15 -> {
                val activity = target as ChatActivity
                // The first boolean is unreadCount > 0: 3 unread passes true, 0 passes false.
                com.bumptech.glide.ViewVisibility.setShown(
                    activity.binding.topBar.tipLayout,
                    activity.unreadCount > 0,
                    true,
                    false
                )
            }
            16 -> {
                val activity = (target as PagerCallback).activity
                // Moves to the last page; with 4 pages the index is 3.
                activity.binding.viewPager.setCurrentItem(activity.pageList.size - 1)
            }
            17 -> {
                (target as androidx.recyclerview.widget.RecyclerView.Adapter<*>).notifyDataSetChanged()
            }
            18 -> {
                // Shows the tip popup and dismisses it a second later
                val tracker = ActivityTracker.current
                val options = PopupConfig()
                options.dismissOnBackPressed = true
                options.dismissOnTouchOutside = true
                options.atView = null
                options.watchView = null
                options.borderRadius = 15.0f
                options.hasShadowBg = false
                options.enableDrag = true
                options.centerHorizontal = false
                options.autoFocus = true
                options.offset = 0
                options.viewMode = false
                options.autoOpenSoftInput = false
                options.hasStatusBarShadow = false
                options.destroyOnDismiss = true
                options.clickThrough = true
                options.animationDuration = 200
                // The popup is built on the tracked current activity, not the WebView's context.
                // The WebView only supplies the handler for the delayed dismiss below.
                val view = CustomTipPop(tracker.activity as Activity)
                view.popupConfig = options
                view.show()
                val dismissTask = ActionRunnable(view, 19)
                (target as WebView).postDelayed(dismissTask, 1000L)
            }
            19 -> {
                (target as CustomTipPop).dismiss()
            }
            20 -> {
                // Uses the same reflective call as kind 0, here for the private
                // refreshKeylineState.
                CarouselLayoutManager::class.java.getDeclaredMethod("refreshKeylineState").apply { isAccessible = true }.invoke(target)
            }
            21 -> WKIM.getInstance().msgManager.saveAndUpdateConversationMsg(target as WKMsg?, false)
            // quit stops the thread's looper without processing the messages still queued.
            22 -> (target as HandlerThread).quit()
            else -> {
                // Every kind above 22 or below 0 reaches this branch, so the target must be a
                // CameraScanController.
                val controller = target as CameraScanController
                try {
                    // The selector is built with no lens filter added.
                    val cameraSelector = androidx.camera.core.CameraSelector.Builder().build()

                    val previewSource = controller.cameraConfig
                    val previewBuilder = Preview.Builder()
                    // Preview and analysis share cameraConfig's aspect ratio but target
                    // previewSize and analysisSize respectively. The SizeFilter flag is 1 here and
                    // 0 for analysis.
                    val previewSelector = ResolutionRule(
                        previewSource.aspectRatio,
                        TargetSizeRule(previewSource.previewSize),
                        SizeFilter(previewSource, 1)
                    )
                    previewBuilder.setResolutionSelector(previewSelector)
                    val preview = previewBuilder.build()
                    preview.setSurfaceProvider(controller.previewView.surfaceProvider)

                    val analysisSource = controller.cameraConfig
                    val analysisBuilder = ImageAnalysis.Builder()
                    analysisBuilder.setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                    // With KEEP_ONLY_LATEST, frames that arrive while the analyzer is busy are
                    // dropped, so each analysis sees the newest frame.
                    analysisBuilder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    val analysisSelector = ResolutionRule(
                        analysisSource.aspectRatio,
                        TargetSizeRule(analysisSource.analysisSize),
                        SizeFilter(analysisSource, 0)
                    )
                    analysisBuilder.setResolutionSelector(analysisSelector)
                    val imageAnalysis = analysisBuilder.build()
                    val executor = controller.executor
                    val analyzer = FrameAnalyzer(controller)
                    // Frames are delivered to FrameAnalyzer on controller.executor.
                    imageAnalysis.setAnalyzer(executor, analyzer)

                    // A camera that is already bound makes unbindAll() run on the provider before binding
                    // again.
                    if (controller.camera != null) {
                        // get() blocks until the camera provider future completes, here and in the
                        // bind below.
                        controller.cameraProviderFuture.get().unbindAll()
                    }
                    // The returned camera is stored, so the next run of this branch sees it and
                    // unbinds first.
                    controller.camera = controller.cameraProviderFuture.get()
                        .bindToLifecycle(controller.lifecycleOwner, cameraSelector, preview, imageAnalysis)

                    // resolutionInfo can be null, so each resolution is logged only when present.
                    val previewResolution = preview.resolutionInfo
                    if (previewResolution != null) {
                        LogX.d("Preview resolution: " + previewResolution.resolution)
                    }
                    val analysisResolution = imageAnalysis.resolutionInfo
                    if (analysisResolution != null) {
                        LogX.d("ImageAnalysis resolution: " + analysisResolution.resolution)
                    }
                } catch (e: Exception) {
                    // Errors from building, from get() or from binding are logged and not
                    // rethrown, so run returns normally.
                    LogX.e(e)
                }
            }
        }
    }
}
