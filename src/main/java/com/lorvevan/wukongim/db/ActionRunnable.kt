/*
 * Runs one deferred task, chosen by an integer code, against an untyped target, so that a single
 * Runnable class can be queued for many unrelated jobs. The run method casts target to the type
 * each code expects. It then either calls one method on it or performs a short inline sequence,
 * such as finishing activities, resizing a dialog window or counting down a completion callback.
 * One code initialises emoji data, the native library, the main handler and the crash handler at
 * application start. The caller must pair each code with a matching target type, since a mismatch
 * throws ClassCastException when run executes.
 */
package com.lorvevan.wukongim.db

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.util.Xml
import android.view.WindowManager
import app.AppHandler
import app.callbacks.Callback
import com.chat.base.ui.components.AnimatedTextView
import com.chat.login.ui.InputLoginAuthVerifCodeActivity
import com.chat.login.ui.WKLoginActivity
import com.chat.login.ui.WKRegisterActivity
import com.chat.uikit.fragment.ChatFragment
import com.chat.uikit.group.ChooseVideoCallMembersActivity
import com.chat.uikit.group.DeleteGroupMemberActivity
import com.google.android.exoplayer2.source.hls.MultiListener
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.tencent.qcloud.tuikit.tuicallkit.manager.feature.CallingBellFeature
import com.tencent.qcloud.tuikit.tuicallkit.manager.observer.CallEngineObserver
import com.tencent.qcloud.tuikit.tuicallkit.view.component.floatwindow.FloatWindowView
import com.lorvevan.tsdd.demo.TSApplication
import com.lorvevan.wukongim.interfaces.IAllConversations
import com.lorvevan.wukongim.interfaces.IGetOrSyncHistoryMsgBack
import com.lorvevan.wukongim.manager.BaseManager
import com.lorvevan.wukongim.manager.ConversationManager
import com.lorvevan.wukongim.message.timer.HeartbeatManager
import com.lorvevan.wukongim.message.timer.NetworkChecker
import database.DatabaseHolder
import dialogs.BaseDialog
import dialogs.Controller
import dialogs.DialogController
import dialogs.DialogHolder
import dialogs.Presenter
import emoji.EmojiCache
import emoji.EmojiHolder
import emoji.EmojiXmlHandler
import events.Listener
import events.Notifier
import holders.Holder
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.android.MainThreadDisposeStep
import endpoint.MenuEntry
import org.xml.sax.SAXException
import pool.ArrayPools
import refresh.Refresher
import tasks.CountingCallback
import utils.CrashHandler
import sticker.ListUtils
import utils.ScreenUtils
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.regex.Pattern

/**
 * Runs one of several deferred actions on [target], selected by [actionType].
 */
class ActionRunnable(@JvmField val target: Any, @JvmField val actionType: Int) : Runnable {
    /**
     * Codes 0 through 28 each have a branch. Any other value, including a negative one, falls to
     * the else branch, which treats target as a DefaultTimeBar and ends its scrub with false.
     */
    override fun run() {
        when (actionType) {
            0 -> (target as IGetOrSyncHistoryMsgBack).onSyncing()
            1 -> (target as BaseManager.ICheckThreadBack).onMainThread()
            2 -> ConversationManager.notifyConversations(target as IAllConversations)
            3 -> HeartbeatManager.beat(target as HeartbeatManager)
            4 -> NetworkChecker.check(target as NetworkChecker)
            5 -> {
            val fragment = target as ChatFragment

            // Scrolls to defaultPosition when the fragment is either not resumed or not visible,
            // and to targetPosition only when it is both.
            if (!fragment.resumed || !fragment.visible) {
                fragment.presenter.scrollTo(fragment.defaultPosition)
            } else {
                fragment.presenter.scrollTo(fragment.targetPosition)
            }

            }
            6 -> (target as Callback).onCallback()
            7 -> {
            val activity = target as ChooseVideoCallMembersActivity
            activity.finish()

            }
            8 -> {
            // Codes 8 and 9 unwrap one level: the target is a MultiListener, and its own target is
            // the activity that gets loaded or reloaded.
            val activity = (target as MultiListener).target as ChooseVideoCallMembersActivity
            activity.loadMembers()

            }
            9 -> {
            val activity = (target as MultiListener).target as DeleteGroupMemberActivity
            activity.reload()

            }
            10 -> {
            val activity = target as InputLoginAuthVerifCodeActivity

            // The result is set before finish so the launching screen receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK)

            activity.finish()

            }
            11 -> {
            val activity = target as WKLoginActivity

            // Runs the click action of every entry in the list fetched under the "login_menus"
            // key, skipping null actions, and then finishes the activity. Code 12 does the same
            // for the register screen.
            val list = ArrayPools.arrayPool.invokes<Any?>(activity.application, "login_menus")
            if (ListUtils.isNotEmpty(list)) {
                for (menu in list as ArrayList<MenuEntry>) {
                    val action = menu.action

                    action?.onClick()

                }
            }

            activity.finish()

            }
            12 -> {val activity = target as WKRegisterActivity

            val list = ArrayPools.arrayPool.invokes<Any?>(activity.application, "login_menus")
            if (ListUtils.isNotEmpty(list)) {
                for (menu in list as ArrayList<MenuEntry>) {
                    val action = menu.action

                    action?.onClick()

                }
            }

            activity.finish()

            }
            13 -> {
            val callback = target as CountingCallback

            val lock = callback.lock

            // The decrement and the check happen under the callback's lock, so concurrent runs
            // cannot both see the same count. For example, pending 1 becomes 0 and onComplete
            // fires; pending 0 becomes -1 and onError receives an IllegalStateException; pending 3
            // becomes 2 and nothing fires. A cancelled callback keeps its count.
            synchronized(lock) {
                if (!callback.isCancelled) {
                    val remaining = --callback.pending
                    if (remaining <= 0L) {
                        if (remaining < 0L) {
                            callback.onError(java.lang.IllegalStateException())

                        } else {
                            callback.onComplete()

                        }
                    }
                }
            }

            }
            14 -> MainThreadDisposeStep.run(target as MainThreadDisposable)
            15 -> CallingBellFeature.stopRing(target as CallingBellFeature)
            16 -> CallEngineObserver.endCall(target as CallEngineObserver)
            17 -> {
            val holder = target as Holder

            val action = holder.action

            action?.perform()

            }
            18 -> {
            val dialog = target as BaseDialog

            // Shows only a dialog that is not already showing. Any exception from show is caught
            // and dropped, so the action ends quietly.
            if (!dialog.isShowing) {
                try {
                    dialog.show()
                } catch (unused: Exception) {
                }
            }

            }
            19 -> {
            val controller = target as DialogController

            val screenWidth = ScreenUtils.metrics.widthPixels

            val dialog = controller.dialog

            dialog.width = screenWidth

            // The content width is the screen width less 56 dp, capped at 356 dp, and the
            // horizontal insets are added on top. For instance, if 56 dp and 356 dp come to 147
            // and 935 pixels on a 1080-pixel screen, the width is min(935, 933) = 933 plus the
            // left and right insets.
            val availableWidth = screenWidth - ScreenUtils.dp(56.0f)

            val maxDialogWidth = ScreenUtils.dp(356.0f)

            val window = dialog.window

            val layoutParams = WindowManager.LayoutParams()

            // Copies the current window attributes so that only the width changes when they are
            // written back. The !! throws if the dialog has no window.
            layoutParams.copyFrom(window!!.attributes)

            val dialogWidth = Math.min(maxDialogWidth, availableWidth)

            val insets = dialog.insets

            layoutParams.width = dialogWidth + insets.left + insets.right

            try {
                window.attributes = layoutParams
            } catch (unused: Throwable) {
            }

            }
            20 -> {
            val textView = target as AnimatedTextView

            val text = textView.pendingText

            // Applies the pending text once and then clears it, so a later run with nothing
            // pending does nothing.
            if (text != null) {
                textView.applyText(text, textView.pendingAnimate)

                textView.pendingText = null
                textView.pendingAnimate = false
            }

            }
            21 -> (target as Presenter).dismiss()
            22 -> {
            val presenter = (target as DialogHolder).owner as Presenter
            // Cancels the presenter that owns the dialog holder. Exceptions are swallowed here, as
            // they are when code 23 stops its listener.
            try {
                presenter.cancel()
            } catch (unused: Exception) {
            }

            }
            23 -> {
                val controller = target as Controller
                try {
                    controller.listener.stop()
                } catch (unused: Exception) {
                }
            }
            24 -> (target as Listener).onEvent()
            25 -> (target as Notifier).notifyChanged()
            26 -> (target as Refresher).refresh()
            27 -> FloatWindowView.close(target as FloatWindowView)
            28 -> {
                val application = target as TSApplication

                val emojiManager = EmojiHolder.manager

                val context = DatabaseHolder.INSTANCE.context
                val xmlHandler = EmojiXmlHandler(emojiManager)

                var inStream: InputStream? = null
                try {
                    // The XML handler is built with the emoji manager, and parsing must finish
                    // before the expression below is built from emojiManager.emojis. Read or parse
                    // errors are printed, and start-up continues with whatever was loaded.
                    inStream = context.assets.open("emoji/emoji.xml")
                    Xml.parse(inStream, Xml.Encoding.UTF_8, xmlHandler)
                } catch (e: IOException) {
                    e.printStackTrace()
                } catch (e: SAXException) {
                    e.printStackTrace()
                } finally {
                    if (inStream != null) {
                        try {
                            inStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                // Build an alternation pattern of all emoji codes when none is set yet
                if (TextUtils.isEmpty(emojiManager.expression)) {
                    // Example: codes a, b and c give (a|b|c), while an empty emoji list gives ().
                    val sb = StringBuilder("(")

                    val emojis = emojiManager.emojis
                    val size = emojis.size
                    for (i in 0 until size) {
                        if (!sb.toString().endsWith("(")) {
                            sb.append("|")
                        }
                        sb.append(emojis[i].code)
                    }
                    sb.append(")")

                    emojiManager.expression = sb.toString()
                }

                // Compiled on every run, from either the existing expression or the newly built
                // one.
                emojiManager.pattern = Pattern.compile(emojiManager.expression as String)

                // A new EmojiCache built with 1024 replaces any earlier cache on the manager.
                emojiManager.cache = EmojiCache(1024)



                try {
                    // A failure to load the native rlottie library is printed rather than
                    // rethrown, so start-up still proceeds.
                    System.loadLibrary("rlottie")
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                application.getApplicationContext()

                application.getApplicationContext().getResources().getDisplayMetrics().density
                // AppHandler.handler is bound to the main looper of the application context.
                AppHandler.handler = Handler(application.getApplicationContext().getMainLooper())

                val crashHandler = CrashHandler.instance
                crashHandler.context = WeakReference<Context>(application)
                // The previous default handler is saved before the crash handler replaces it, so
                // it stays reachable. The application itself is held only through a weak
                // reference.
                crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(crashHandler)

            }

            else -> {
                val defaultTimeBar = target as DefaultTimeBar

                defaultTimeBar.finishScrubbing(false)
            }
        }
    }
}
