package app.chat.task

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.camera.core.c1_2
import androidx.camera.core.g1_2
import androidx.camera.core.impl.d1_2
import androidx.camera.core.impl.e1_2
import androidx.camera.core.impl.r0_2
import androidx.camera.core.j1_2
import androidx.work.impl.workers.ConstraintTrackingWorker

import analysis.AnalyzerRunnable
import analytics.EventDispatcher
import analytics.ListenerEvent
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
import popupoptions.PopupOptions
import render.ReleaseCallback
import render.RendererTask
import resolution.AspectRatioRule
import resolution.ResolutionRule
import resolution.TargetSizeRule
import scan.CameraScanController
import scan.FrameAnalyzer
import scanconfig.SizeFilter
import tasks.PendingTask
import theme.ThemeColors
import threading.FailureResult
import threading.LogcatWorkLogger
import threading.RetryResult
import threading.WorkLogger
import util.ListHelper
import workers.Constants

import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledFuture

/**
 * kind picks the action, and target is cast to the type that kind expects, so a mismatched pair
 * throws ClassCastException. Any kind outside 0–22 starts the camera.
 */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {
    // Creates the delegate worker and starts it once its constraints are met.
    private fun runDelegatedWork() {
        val worker = target as ConstraintTrackingWorker
        val delegateFuture = worker.h
        if (delegateFuture.a is androidx.work.impl.utils.futures.a_2) {
            return
        }
        // A missing, empty or non-String class name ends the work as a failure, not a retry.
        val delegateClassName = worker.b.b.a["androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME"] as? String
        val logger = WorkLogger.get()
        if (delegateClassName.isNullOrEmpty()) {
            logger.error(Constants.TAG, "No worker to delegate to.")
            delegateFuture.j(FailureResult())
            return
        }

        val factory = worker.b.d
        val context = worker.a
        val workerParameters = worker.e
        val delegate = factory.a(context, delegateClassName, workerParameters)
        // worker.i is stored before the null check, and the start step below reads it back with
        // !!.
        worker.i = delegate
        if (delegate == null) {
            logger.debug(Constants.TAG, "No worker to delegate to.")
            delegateFuture.j(FailureResult())
            return
        }

        val workManager = androidx.work.impl.t_2.b(worker.a)
        val workDao = workManager.c.t()
        val workSpecId = worker.b.a.toString()
        val workSpec = workDao.h(workSpecId)
        // With no stored work spec the constraints cannot be checked, so this fails instead of
        // retrying.
        if (workSpec == null) {
            delegateFuture.j(FailureResult())
            return
        }

        val trackers = workManager.j_3
        val workConstraintsTracker = top.zibin.luban.io.a_2(trackers, worker)
        // The tracker is given only this spec and then asked about the same id, worker.b.a.
        workConstraintsTracker.V(ListHelper.singleton(workSpec))
        val delegateWorkId = worker.b.a.toString()
        // Unmet constraints give a retry, not a failure, so the work can run again later.
        if (!workConstraintsTracker.D(delegateWorkId)) {
            logger.debug(Constants.TAG, "Constraints not met for delegate $delegateClassName. Requesting retry.")
            delegateFuture.j(RetryResult())
            return
        }

        logger.debug(Constants.TAG, "Constraints met for delegate $delegateClassName")
        try {
            val delegateWorker = worker.i!!
            val innerFuture = delegateWorker.startWork()
            // The inner future's outcome is passed on by DispatchRunnable kind 13, run on
            // worker.b.c.
            innerFuture.b(DispatchRunnable(13, worker, innerFuture), worker.b.c)
        } catch (throwable: Throwable) {
            val message = androidx.recyclerview.widget.c_2.n(
                "Delegated worker ",
                delegateClassName,
                " threw exception in startWork."
            )
            // Debug level is 3
            if ((logger as LogcatWorkLogger).loggingLevel <= 3) {
                Log.d(Constants.TAG, message, throwable)
            }
            // worker.g is read under the worker.f lock, and it decides whether a throwing delegate
            // is retried or failed.
            synchronized(worker.f) {
                if (worker.g) {
                    logger.debug(Constants.TAG, "Constraints were unmet, Retrying.")
                    delegateFuture.j(RetryResult())
                } else {
                    delegateFuture.j(FailureResult())
                }
            }
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                (target as StyledPlayerControlView).o()
            }
            1 -> {
                (target as RedEnvelopeOpenCallback).state.isOpening = false
            }
            2 -> {
                CallHintView.c(target as CallHintView)
            }
            3 -> runDelegatedWork()
            4 -> {
                // The event is sent before the listeners are released, because after release
                // nobody would receive it.
                val dispatcher = target as EventDispatcher
                dispatcher.sendEvent(
                    dispatcher.currentEventTime(), 1028, ListenerEvent(20))
                dispatcher.listeners.release()
            }
            5 -> {
                val view = target as SphericalGLSurfaceView
                val surface = view.h
                // Listeners get a null surface only if a surface existed. Both fields are then
                // nulled, so running this again releases nothing twice.
                if (surface != null) {
                    for (listener in view.a as CopyOnWriteArrayList<com.google.android.exoplayer2.a0_2>) {
                        listener.a.T1(null)
                    }
                }
                view.g?.release()
                surface?.release()
                view.g = null
                view.h = null
            }
            6 -> {
                val popup = target as InputConfirmPopupView
                // The drawables are made at the view's measured width, so nothing is set before
                // layout has given it a width.
                if (popup.B.measuredWidth > 0) {
                    val defaultDrawable = DrawableFactory.createBitmapDrawable(
                        popup.context, popup.B.measuredWidth,
                        Color.parseColor("#888888")
                    )
                    val focusedDrawable = DrawableFactory.createBitmapDrawable(
                        popup.context, popup.B.measuredWidth, ThemeColors.primaryColor
                    )
                    val view = popup.B
                    val background = StateListDrawable()
                    // StateListDrawable uses the first state that matches. The empty state set
                    // matches every state, so it must come last as the fallback.
                    background.addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
                    background.addState(IntArray(0), defaultDrawable)
                    view.setBackgroundDrawable(background)
                }
            }
            7 -> {
                val controller = target as CameraOptionsController
                // The field is cleared after completing, so a later run cannot complete the same
                // completer again.
                controller.pendingCompleter?.a(null)
                controller.pendingCompleter = null
            }
            8 -> {
                ((target as c1_2).b as DispatchHolder).javaClass
            }
            9 -> {
                (target as PendingTask).complete()
            }
            10 -> {
                val task = target as RendererTask
                // isReleased makes this run only once. The listener is told before the task leaves
                // its owner's list.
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
                (target as androidx.concurrent.futures.h_2).a(null)
            }
            // A null target does nothing.
            14 -> {
                (target as Runnable?)?.run()
            }
            15 -> {
                val activity = (target as androidx.recyclerview.widget.r).b as ChatActivity
                com.bumptech.glide.d_2.q(
                    activity.binding.topBar.tipLayout as FrameLayout,
                    activity.unreadCount > 0,
                    true,
                    false
                )
            }
            16 -> {
                val activity = (target as PagerCallback).activity
                // This selects the last page. With 3 pages the index is 2.
                activity.binding.viewPager.setCurrentItem(activity.pageList.size - 1)
            }
            17 -> {
                (target as TaggedAdapter).notifyDataSetChanged()
            }
            18 -> {
                // Shows the tip popup and dismisses it a second later
                val tracker = ActivityTracker.current
                val options = PopupOptions()
                options.dismissOnBackPressed = true
                options.dismissOnTouchOutside = true
                options.atView = null
                options.watchView = null
                options.borderRadius = 15.0f
                options.hasShadowBg = false
                options.enableDrag = true
                options.isCenterHorizontal = false
                options.isRequestFocus = true
                options.offsetX = 0
                options.isViewMode = false
                options.autoOpenSoftInput = false
                options.hasStatusBarShadow = false
                options.isDestroyOnDismiss = true
                options.isClickThrough = true
                options.animationDuration = 200
                val view: BasePopupView = CustomTipPop(tracker.activity as Activity)
                view.a_4 = options
                view.q()
                // Kind 19 dismisses the popup. It is posted on the WebView target, so it runs on
                // that view's handler after 1000 ms.
                val dismissTask = ActionRunnable(view, 19)
                (target as WebView).postDelayed(dismissTask, 1000L)
            }
            19 -> {
                (target as CustomTipPop).d()
            }
            20 -> {
                (target as CarouselLayoutManager).v()
            }
            // target may be null here.
            21 -> WKIM.getInstance().msgManager.saveAndUpdateConversationMsg(target as WKMsg?, false)
            22 -> (target as HandlerThread).quit()
            else -> {
                val controller = target as CameraScanController
                try {
                    val cameraSelector = androidx.camera.core.r(LinkedHashSet())

                    val previewSource = controller.cameraConfig
                    val previewBuilder = g1_2()
                    val previewSelector = ResolutionRule(
                        previewSource.aspectRatio as AspectRatioRule,
                        TargetSizeRule(previewSource.previewSize as Size),
                        SizeFilter(previewSource, 1)
                    )
                    // Preview and analysis register their resolution rules under the same key.
                    // Both take the aspect ratio from cameraConfig but use their own target sizes.
                    val selectorKey = r0_2.r0
                    previewBuilder.a.f(selectorKey, previewSelector)
                    val previewConfig = e1_2(d1_2.a(previewBuilder.a))
                    androidx.camera.core.impl.q0_2.e(previewConfig)
                    val preview = j1_2(previewConfig)
                    preview.p = j1_2.w
                    preview.D(controller.previewView.surfaceProvider)

                    val analysisSource = controller.cameraConfig
                    val analysisBuilder = androidx.camera.core.f0_2()
                    analysisBuilder.a.f(androidx.camera.core.impl.n0_2.e, 1)
                    analysisBuilder.a.f(androidx.camera.core.impl.n0_2.b, 0)
                    val analysisSelector = ResolutionRule(
                        analysisSource.aspectRatio as AspectRatioRule,
                        TargetSizeRule(analysisSource.analysisSize as Size),
                        SizeFilter(analysisSource, 0)
                    )
                    analysisBuilder.a.f(selectorKey, analysisSelector)
                    val analysisConfig = androidx.camera.core.impl.n0_2(d1_2.a(analysisBuilder.a))
                    androidx.camera.core.impl.q0_2.e(analysisConfig)
                    val imageAnalysis = androidx.camera.core.h0_2(analysisConfig)
                    val executor = controller.executor
                    val analyzer = FrameAnalyzer(controller)
                    // The analyzer is swapped under imageAnalysis.p. n() is called only when no
                    // analyzer was set before.
                    synchronized(imageAnalysis.p) {
                        imageAnalysis.o.i(executor, AnalyzerRunnable(analyzer, 2))
                        if (imageAnalysis.q == null) {
                            imageAnalysis.n()
                        }
                        imageAnalysis.q = analyzer
                    }

                    // A camera that is already bound makes g() run on the provider before binding
                    // again.
                    if (controller.camera != null) {
                        (controller.cameraProviderFuture.get() as androidx.camera.lifecycle.e).g()
                    }
                    // get() blocks until the camera provider future completes.
                    controller.camera = (controller.cameraProviderFuture.get() as androidx.camera.lifecycle.e)
                        .c(controller.lifecycleOwner, cameraSelector, preview, imageAnalysis)

                    // A resolution is logged only when the use case reports one after binding.
                    val previewResolution = preview.h()
                    if (previewResolution != null) {
                        LogX.d("Preview resolution: " + (previewResolution.info as androidx.camera.core.g_2).a)
                    }
                    val analysisResolution = imageAnalysis.h()
                    if (analysisResolution != null) {
                        LogX.d("ImageAnalysis resolution: " + (analysisResolution.info as androidx.camera.core.g_2).a)
                    }
                } catch (e: Exception) {
                    // Every Exception is only logged, so a failed start leaves the caller without
                    // an error.
                    LogX.e(e)
                }
            }
        }
    }
}
