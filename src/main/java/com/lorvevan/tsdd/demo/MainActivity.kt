/*
 * Runs the startup screen and routes the user onward. A launcher start waits 1500 ms before a
 * delayed task; any other start goes straight to the agreement check. With the stored preference
 * set, that check shows a dialog with two tappable links; otherwise checkLoginAndRace sends users
 * without a token or boot id to ID setup, and starts a server race on a shared executor for the
 * rest. handleBootInfo validates a boot result, stores the API URL and boot info, and then opens
 * profile completion, login or the tab screen. Any failure shows an error popup instead.
 */
package com.lorvevan.tsdd.demo

import androidx.core.content.ContextCompat
import app.callbacks.DelayedTask
import app.callbacks.DialogCallback
import app.callbacks.DispatchCallback
import app.callbacks.DispatchRunnable
import strings.StringUtils
import util.AppUtils
import android.content.Intent
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.graphics.Color
import androidx.core.view.WindowCompat
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ActivityMainBinding
import com.chat.base.base.WKBaseActivity
import com.chat.base.config.AppConfig
import com.chat.base.config.PreferencesStore
import com.chat.base.config.UserConfig
import com.chat.base.racing.models.BootInfo
import com.chat.base.ui.components.NormalClickableContent.NormalClickableTypes
import com.chat.login.BootErrorPopup
import com.chat.login.ui.IDSettingActivity
import com.chat.login.ui.PerfectUserInfoActivity
import com.chat.login.ui.WKLoginActivity
import com.chat.uikit.TabActivity
import com.lorvevan.wukongim.WKIM
import app.racing.ServerRaceTask
import app.chat.notify.ChatNotifier
import theme.DarkModeUtils
import app.dispatch.DispatchHolder
import app.dispatch.DispatchListener
import richtext.LinkSpan
import net.yyu.acrg.module.R
import events.AppEvent
import sticker.PopupHelper
import sticker.ScreenUtils
import popup.PopupConfig
import androidx.viewbinding.ViewBindings
import app.ui.TaggedAdapter
import api.ApiClient

class MainActivity : WKBaseActivity<ActivityMainBinding>() {
    companion object {
        const val DEFAULT_FROM = 0

        /**
         * The checks run in order, and the first one that fails shows its error and leaves this
         * activity open. A null bootInfo or null OSS info gives the connect error. Only a result
         * that passes every check reaches finish.
         */
        @JvmStatic
        fun handleBootInfo(activity: MainActivity, url: String?, bootInfo: BootInfo?) {
            // The loading popup is dismissed first, whatever the result turns out to be.
            activity.loadingPopup.dismiss()
            if (bootInfo != null && bootInfo.getOssInfo() != null) {
                val ossInfo = bootInfo.getOssInfo()
                val apiUrl = bootInfo.getApiUrl()
                val tcpAddress = bootInfo.getTcpAddress()

                if (!ossInfo.isIdExist()) {
                    activity.showBootError(activity.getString(R.string.id_not_exist), url)
                } else if (ossInfo.getBan()) {
                    activity.showBootError(activity.getString(R.string.id_has_ban), url)
                } else if (TextUtils.isEmpty(apiUrl)) {
                    activity.showBootError(activity.getString(R.string.id_api_url_unable), url)
                } else if (TextUtils.isEmpty(tcpAddress)) {
                    activity.showBootError(activity.getString(R.string.id_tcp_url_unable), url)
                } else {
                    // The base URL is set before the boot info is saved and before any screen is
                    // started, so the next screen already talks to the new API URL.
                    ApiClient.INSTANCE.setBaseUrl(apiUrl)
                    AppConfig.saveBootInfo(bootInfo)
                    // A non-empty uid means a user is stored. A stored user with no name is sent
                    // to complete the profile before anything else.
                    if (!TextUtils.isEmpty(UserConfig.getUid())) {
                        if (TextUtils.isEmpty(UserConfig.getUserInfo().name)) {
                            activity.startActivity(
                                Intent(
                                    activity,
                                    PerfectUserInfoActivity::class.java
                                )
                            )
                        } else {
                            val rsaPublicKey =
                                WKIM.getInstance().cmdManager.rsaPublicKey
                            // With no RSA key the user must log in again, and the notifier tag is
                            // just the boot id.
                            if (TextUtils.isEmpty(rsaPublicKey)) {
                                val info = AppConfig.getBootInfo()
                                if (info != null) {
                                    val tertiary = String.format("%s", info.getId())
                                    ChatNotifier.getDefaultInstance().tertiary =
                                        tertiary
                                }

                                val loginIntent =
                                    Intent(activity, WKLoginActivity::class.java)
                                // Forwards the launch's "from" extra to the login screen,
                                // defaulting to 0 when it is absent.
                                loginIntent.putExtra(
                                    "from",
                                    activity.getIntent().getIntExtra("from", DEFAULT_FROM)
                                )
                                activity.startActivity(loginIntent)
                            } else {
                                val info = AppConfig.getBootInfo()
                                val userInfo = UserConfig.getUserInfo()
                                if (info != null) {
                                    // A null id or loginStr becomes empty. E.g. id "abc" and
                                    // loginStr "u1" give "abc-u1", and a null loginStr gives
                                    // "abc-".
                                    val tertiary = StringUtils.concat(
                                        info.getId() ?: "", "-",
                                        userInfo.loginStr ?: ""
                                    )
                                    ChatNotifier.getDefaultInstance().tertiary =
                                        tertiary
                                }
                                activity.startActivity(
                                    Intent(
                                        activity,
                                        TabActivity::class.java
                                    )
                                )
                            }
                        }
                    } else {
                        val loginIntent =
                            Intent(activity, WKLoginActivity::class.java)
                        loginIntent.putExtra(
                            "from",
                            activity.getIntent().getIntExtra("from", DEFAULT_FROM)
                        )
                        activity.startActivity(loginIntent)
                    }
                    // Runs after any of the four navigation branches, but never on an error
                    // branch.
                    activity.finish()
                }
            } else {
                activity.showBootError(activity.getString(R.string.id_connect_error), url)
            }
        }
    }

    /**
     * Inflates the layout with no parent. If ivLogo is missing, it throws with that view's
     * resource name. The root must be a ConstraintLayout, or the cast fails.
     */
    override fun getViewBinding(): ActivityMainBinding {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val ivLogo = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.ivLogo)
        if (ivLogo == null) {
            val resourceName = view.resources.getResourceName(R.id.ivLogo)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return ActivityMainBinding(view as ConstraintLayout, ivLogo)
    }

    override fun initView() {
        super.initView()
        wkVBinding.ivLogo.visibility = View.GONE
        // Only an intent with ACTION_MAIN plus the launcher category gets the delay.
        if (Intent.ACTION_MAIN == getIntent().getAction() && getIntent()
                .hasCategory(Intent.CATEGORY_LAUNCHER)
        ) {
            Handler().postDelayed(DelayedTask(this, 20), 1500L)
        } else {
            showAgreementDialog()
        }
    }

    /**
     * Each link covers the first place its string occurs in content, with the end index exclusive.
     * E.g. a 4-character agreement string found at index 10 spans 10 to 14. The two links share
     * the same color and dispatch holder but have different click handlers.
     */
    fun showAgreementDialog() {
        if (PreferencesStore.getInstance().getBoolean("show_agreement_dialog")) {
            val content = getString(R.string.dialog_content)
            val spannable = SpannableStringBuilder()
            spannable.append(content)
            val agreement = getString(R.string.main_user_agreement)
            val agreementIndex =
                content.indexOf(agreement)
            val types = NormalClickableTypes.Other
            spannable.setSpan(
                LinkSpan(
                    true, ContextCompat.getColor(this, R.color.blue),
                    DispatchHolder(
                        types, ""
                    ), ViewClickDispatcher(this, 18)
                ), agreementIndex,
                agreementIndex + agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val policy = getString(R.string.main_privacy_policy)
            val policyIndex =
                content.indexOf(policy)
            spannable.setSpan(
                LinkSpan(
                    true, ContextCompat.getColor(this, R.color.blue),
                    DispatchHolder(
                        types, ""
                    ), TaggedAdapter(this, 22)
                ), policyIndex,
                policyIndex + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            PopupHelper.showDialog(
                this,
                getString(R.string.dialog_title),
                spannable,
                false,
                getString(R.string.disagree),
                getString(R.string.agree),
                DialogCallback(this, 4)
            )
        } else {
            // With the preference unset, the dialog is skipped and login and race checks run at
            // once.
            checkLoginAndRace()
        }
    }

    /**
     * An empty token and a missing boot id lead to the same place: IDSettingActivity, with the
     * "from" extra forwarded, and this activity finished.
     */
    fun checkLoginAndRace() {
        if (TextUtils.isEmpty(UserConfig.getUserInfo().token)) {
            val intent = Intent(this, IDSettingActivity::class.java)
            intent.putExtra("from", getIntent().getIntExtra("from", DEFAULT_FROM))
            startActivity(intent)
            finish()
        } else {
            val info = AppConfig.getBootInfo()
            if ((info == null) || TextUtils.isEmpty(info.getId())) {
                val intent =
                    Intent(this, IDSettingActivity::class.java)
                intent.putExtra("from", getIntent().getIntExtra("from", DEFAULT_FROM))
                startActivity(intent)
                finish()
            } else {
                val id = info.getId()
                val raceTask = ServerRaceTask.getInstance()
                val callback = DispatchCallback(8, this, id)
                // While racing reports true, the call only logs, so a second race task is never
                // submitted.
                if (raceTask.racing.get()) {
                    AppUtils.logInfo(
                        "ServerIDManager",
                        "racing   \u7ade\u901f\u4efb\u52a1\u5df2\u5728\u8fd0\u884c\uff0c\u8bf7\u52ff\u91cd\u590d\u64cd\u4f5c"
                    )
                } else {
                    // The race runs on the task's own executor with the stored id, and the
                    // callback carries this activity and the same id.
                    raceTask.executor.execute(DispatchRunnable(raceTask, 10, id, callback))
                }
            }
        }
    }

    override fun toggleStatusBarMode() {
        val window = window
        // Returns early when the activity has no window.
        if (window == null) {
            return
        }
        // The status bar turns transparent in both modes, before the mode-specific call.
        window.statusBarColor = Color.TRANSPARENT

        // In light mode, the light-status-bar flag gives dark icons on the transparent bar; dark
        // mode clears it for light icons.
        if (!DarkModeUtils.isDarkMode(this)) {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
        } else {
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        }
    }

    /**
     * Posts an app event before building the popup. A tablet's popup is half the screen width:
     * e.g. 1600 px wide gives maxWidth 800; on a phone it is the full 1600.
     */
    fun showBootError(message: String, url: String?) {
        AppUtils.postEvent(AppEvent(5))
        val popup = BootErrorPopup(this).apply {
            errorMessage = message
            val width = if (ScreenUtils.isTablet()) {
                ScreenUtils.displayMetrics.widthPixels / 2
            } else {
                ScreenUtils.displayMetrics.widthPixels
            }
            popupConfig = PopupConfig().apply {
                dismissOnBackPressed = true
                dismissOnTouchOutside = true
                autoDismiss = true
                hasShadowBg = false
                atView = null
                watchView = null
                borderRadius = 15f
                hasBlurBg = false
                autoFocus = true
                lightStatusBar = false
                enableDrag = true
                centerHorizontal = false
                viewMode = false
                keyboardAdjust = false
                maxWidth = width
                layoutMode = 1
            }
            show()
            // The button listener is set after show and receives the same url passed in here.
            setOnButtonClickListener(DispatchListener(3, this@MainActivity, url))
        }
    }
}
