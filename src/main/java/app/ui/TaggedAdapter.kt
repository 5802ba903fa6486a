/*
 * Wraps one target object and an integer kind, so that one class can serve as many listeners,
 * callbacks, configs and factories at once. Each constructor stores a target and a kind, and each
 * interface method casts target to the type it needs. Methods that handle several roles choose
 * their branch with a when on kind, and most other methods assume a single target type. A cast
 * throws ClassCastException whenever a method is called on an adapter built for a different
 * target. Reflection helpers at the end reach private fields of CoordinatorLayout and of popup
 * menus, and the package-private DecodeJob constructor.
 */
package app.ui

import accessibility.NodeInfo
import accessibility.NodeProviderApi26
import accessibility.NodeProviderLegacy
import accessibility.ViewCommand

import loader.EngineDependencies

import flags.FlagSet

import newfriends.PageRequest

import configs.ConfigOptions

import refresh.RefreshLoadListener
import callback.FutureResultCallback
import provider.ServiceProvider
import listener.ViewClickListener
import factory.InstanceFactory
import observer.DataObserver

import app.media.util.DispatchHolder

import modules.ModulesCallback

import keyboard.KeyboardMetrics
import logging.PanelLogger

import android.content.ClipData
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.params.StreamConfigurationMap
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Size
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View

import androidx.core.util.Pools
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.MenuItemHoverListener
import androidx.camera.core.ImageProxy
import androidx.camera.core.Logger
import androidx.camera.core.ResolutionInfo
import androidx.camera.core.impl.CameraConfig
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.Config.OptionPriority
import androidx.camera.core.impl.Identifier
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.ReadableConfig
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.Consumer
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.fastjson.JSON
import java.lang.reflect.Field
import com.bumptech.glide.manager.FlagHolder
import com.chat.base.R
import com.chat.base.common.RequestCallback
import com.chat.base.config.ConfigManager
import com.chat.base.config.PreferencesStore
import com.chat.base.entity.AppModule
import com.chat.base.entity.WKAPPConfig
import com.chat.base.glide.preview.CustomPreviewFragment
import com.chat.base.views.EmojiPanelView
import com.chat.uikit.contacts.NewFriendsActivity
import com.effective.android.panel.view.PanelSwitchLayout
import com.google.common.reflect.GalleryResultCallback
import com.luck.picture.lib.interfaces.OnCallbackListener
import com.lorvevan.tsdd.demo.MainActivity

import api.ResultCallback

import java.io.Serializable
import java.util.WeakHashMap

import sticker.ListUtils
import sticker.ScreenUtils
import sticker.Toaster

import app.chat.notify.ChatNotifier

/**
 * The many interfaces share one target field, so an instance works only in the roles whose casts
 * match the object it was built with; calling any other role's method fails at the cast.
 */
class TaggedAdapter : OnCallbackListener<String>, RefreshLoadListener, MenuItemHoverListener, FutureResultCallback, ReadableConfig,
    OnApplyWindowInsetsListener, ViewCommand,
    ProfileInstaller.DiagnosticsCallback, ResultCallback, ServiceProvider, ViewClickListener, InstanceFactory, DataObserver {
    /**
     * Receives the wrapped object. It is a mutable public field, so Java callers and the
     * kind-based constructor may replace it after construction.
     */
    @JvmField
    var target: Any? = null
    /**
     * Selects the branch in onSuccess, onFail, equals, hashCode, toString, onApplyWindowInsets and
     * perform; it never changes after construction.
     */
    @JvmField
    val kind: Int

    /**
     * Primary constructor; both values are stored exactly as given, with no check that target
     * suits kind.
     */
    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    /**
     * Creates its own target from kind. For example, kind 29 gets a FlagSet(9), and kind 0 (used
     * by getInstance) falls to the else branch and gets a DefaultTarget.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            // Kind 1 picks the node provider by platform level: API 26 and above get
            // NodeProviderApi26, older releases NodeProviderLegacy; both receive this adapter.
            1 -> target = if (Build.VERSION.SDK_INT >= 26) {
                NodeProviderApi26(this)
            } else {
                NodeProviderLegacy(this)
            }
            11 -> target = Identifier.create(Any())
            17 -> target = null
            29 -> target = FlagSet(9)
            else -> target = DefaultTarget()
        }
    }

    /**
     * Wraps a capture session as kind 6. From API 28 the session is wrapped in the API 28 compat
     * implementation; below that it is paired with a handler-backed executor in a DispatchHolder.
     */
    constructor(session: CameraCaptureSession, handler: Handler) : this(
        if (Build.VERSION.SDK_INT >= 28) {
            androidx.camera.camera2.internal.compat.CameraCaptureSessionCompatApi28Impl(session, null)
        } else {
            DispatchHolder(session, androidx.camera.camera2.internal.compat.CaptureSessionHandler(handler))
        },
        6
    )

    /**
     * Packs rotation, crop rect and size into a ResolutionInfo stored as kind 10, which turns on
     * value-based equals, hashCode and toString.
     */
    constructor(rotation: Int, rect: Rect, size: Size) : this(ResolutionInfo(size, rect, rotation), 10)

    // The second panel view is not kept.
    constructor(panelView: EmojiPanelView, view: EmojiPanelView) : this(panelView, 27)

    /**
     * Kind 14 exposes the ContentInfo through getClip, getWrapped, getFlags, getSource and
     * toString.
     */
    constructor(info: ContentInfo) : this(info, 14)

    override fun onFailure(t: Throwable?) {
        (target as ImageProxy).close()
    }

    /**
     * Success path for the request callbacks; the kind chooses which result type and which
     * receiver are expected.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            // Kind 9 only checks that the result casts to Void?, and sends it nowhere.
            9 -> {
                val ignored = result as Void?
            }
            20 -> {
                val list = result as List<*>?
                val request = target as PageRequest
                // Reports the page that was requested, not the activity's current page, together
                // with code 200 and the received list.
                NewFriendsActivity.handleResult(request.activity as NewFriendsActivity, request.page, 200, list)
            }
            25 -> {
                val config = result as WKAPPConfig?
                ConfigManager.saveAppConfig(config)
                val callback = target as RequestCallback?
                callback?.onResult(200, "", config)
            }
            else -> {
                // Default branch: merges the server module list with the copy in preferences, then
                // stores the merged list and returns it to the ModulesCallback held in target.
                val list = result as List<*>?
                val json = PreferencesStore.getInstance().getString("app_module")
                // Starts from an empty list so that a missing or empty saved JSON never leaves
                // savedModules unset.
                var savedModules: List<AppModule>? = ArrayList()
                if (!TextUtils.isEmpty(json)) {
                    savedModules = JSON.parseArray(json, AppModule::class.java)
                }
                val modules = ArrayList<AppModule>()
                if (ListUtils.isNotEmpty(list)) {
                    for (module in list as List<AppModule>) {
                        val copy = AppModule()
                        copy.name = module.name
                        copy.desc = module.desc
                        copy.sid = module.sid
                        copy.status = module.status
                        // Status 2 forces checked on and status 0 forces it off. Any other status
                        // keeps the user's earlier choice from the saved entry whose sid matches.
                        if (module.status == 2) {
                            copy.checked = true
                        } else if (module.status == 0) {
                            copy.checked = false
                        } else if (ListUtils.isNotEmpty(savedModules)) {
                            // Every saved entry is scanned without stopping, so if two saved
                            // entries share a sid the later one's checked value wins. If none
                            // matches, checked keeps whatever value a new AppModule starts with.
                            for (saved in savedModules!!) {
                                if (saved.sid.equals(module.sid)) {
                                    copy.checked = saved.checked
                                }
                            }
                        } else {
                            // Without any saved modules, a module whose status is neither 2 nor 0
                            // starts unchecked.
                            copy.checked = false
                        }
                        modules.add(copy)
                    }
                }
                // The merged list replaces the stored JSON in full. A null or empty server list
                // stores an empty array and passes an empty list to the callback.
                val modulesJson = JSON.toJSONString(modules)
                PreferencesStore.getInstance().putString("app_module", modulesJson)
                (target as ModulesCallback).onResult(200, "", modules)
            }
        }
    }

    /**
     * Failure counterpart of onSuccess, with the same kind split. Kind 20 always sends 400 and a
     * null list regardless of code, while the other kinds pass code and msg on.
     */
    override fun onFail(code: Int, msg: String?) {
        when (kind) {
            20 -> {
                val request = target as PageRequest
                NewFriendsActivity.handleResult(request.activity as NewFriendsActivity, request.page, 400, null)
            }
            25 -> {
                val callback = target as RequestCallback?
                callback?.onResult(code, msg, null)
            }
            else -> (target as ModulesCallback).onResult(code, msg, null)
        }
    }

    /**
     * Errors are only logged through the CameraX Logger; nothing is forwarded to the target.
     */
    override fun onError(t: Throwable) {
        Logger.e(
            "ObserverToConsumerAdapter",
            "Unexpected error in Observable",
            t
        )
    }

    /**
     * Passes each value unchanged to the Consumer held in target.
     */
    override fun onData(obj: Any?) {
        (target as Consumer<Any?>).accept(obj)
    }

    override fun onLoadMore() {
        val activity = target as NewFriendsActivity
        // Increments the activity's page before loading, so a page of 3 loads page 4 and stays at
        // 4.
        activity.loadData(++activity.page)
    }

    override fun onRefresh() {
        val activity = target as NewFriendsActivity
        // Resets the page counter before loading page 1, so a later onLoadMore asks for page 2.
        activity.page = 1
        activity.loadData(1)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: TaggedAdapter? = null

        /**
         * Double-checked lazy creation: the volatile field makes a finished instance visible to
         * other threads, and the second null check inside the class lock stops two threads from
         * each building one. The singleton has kind 0, so its target is a DefaultTarget.
         */
        fun getInstance(): TaggedAdapter? {
            if (instance == null) {
                synchronized(TaggedAdapter::class.java) {
                    if (instance == null) {
                        instance = TaggedAdapter(0)
                    }
                }
            }
            return instance
        }
    }

    fun findTab(position: Int): NodeInfo? {
        return null
    }

    fun findItem(position: Int): NodeInfo? {
        return null
    }

    fun onSessionResult(id: Int, finishing: Int, data: Bundle?): Boolean {
        return false
    }

    override fun onClick(view: View) {
        val from = MainActivity.DEFAULT_FROM
        (target as MainActivity).showWebView("https://app.example/privacy.html")
    }

    override fun onItemHoverExit(menu: MenuBuilder, item: MenuItem) {
        // Removes only the messages tagged with this menu. This cancels the delayed submenu switch
        // that onItemHoverEnter posted with the same menu as its token.
        val popup = target!!
        (declaredField(popup, "mSubMenuHoverHandler") as Handler).removeCallbacksAndMessages(menu)
    }

    fun setFlag(flag: Int, isSet: Boolean) {
        val flags = target as FlagSet
        if (isSet) {
            flags.add(flag)
        } else {
            flags.javaClass
        }
    }

    fun setEmojiPanelShown(type: Int) {
        PreferencesStore.getInstance().getInt("moments_keyboardHeight")
        val screenHeight: Int = ScreenUtils.displayMetrics.heightPixels
        ScreenUtils.dpToPx(48f)
        val show = type == 1
        val inputView = target as EmojiPanelView
        val wasShowing = inputView.showing
        inputView.showing = show
    }

    fun checkConfig() {
        // Throws ClassCastException when the config returned by getConfig holds a session
        // processor option.
        if ((getConfig() as OptionsBundle).retrieveOption(CameraConfig.OPTION_SESSION_PROCESSOR, null) != null) {
            throw ClassCastException()
        }
    }

    /**
     * Maps the installer result code to its constant name for the log, then hands the code to the
     * ProfileInstallReceiver in target. Unknown codes log an empty message.
     */
    override fun onResultReceived(code: Int, data: Any?) {
        var message: String? = ""
        message = when (code) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only these three codes carry a Throwable in data and are logged as errors with it. Every
        // other code is logged at debug level without data.
        if (code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || code == ProfileInstaller.RESULT_IO_EXCEPTION ||
            code == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            android.util.Log.e("ProfileInstaller", message, data as Throwable?)
        } else {
            android.util.Log.d("ProfileInstaller", message)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        android.util.Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Stores the negation of the given Boolean in the FlagHolder, so true stores false. A null or
     * non-Boolean value fails the cast.
     */
    override fun invoke(value: Any?): Any? {
        val flag = !(value as Boolean)
        (target as FlagHolder).value = flag
        return null
    }

    override fun equals(other: Any?): Boolean {
        return when (kind) {
            // Kind 10 compares by resolution, crop rect and rotation through sameResolution, so
            // two adapters built from equal values are equal. Other kinds use identity.
            10 -> other is TaggedAdapter && sameResolution(target as ResolutionInfo, other.target as? ResolutionInfo)
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return when (kind) {
            10 -> (target as ResolutionInfo).hashCode()
            else -> super.hashCode()
        }
    }

    fun getSupportedSizes(format: Int): Array<Size>? {
        val config = target as StreamConfigurationMap
        // The PRIVATE format is looked up through the SurfaceTexture class overload, while every
        // other format is looked up by its integer code.
        return if (format == ImageFormat.PRIVATE) {
            config.getOutputSizes(SurfaceTexture::class.java)
        } else config.getOutputSizes(format)
    }

    override fun toString(): String {
        return when (kind) {
            10 -> (target as ResolutionInfo).toString()
            // Kind 14 wraps the platform ContentInfo string in a ContentInfoCompat{...} label.
            14 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            // Kind 13 repeats CoordinatorLayout's own inset handling through reflection on its
            // private fields. It only does work when the insets differ from the last ones seen,
            // and it always returns the original insets.
            13 -> {
                val layout = target as CoordinatorLayout
                if (layout.mLastInsets != insets) {
                    layout.mLastInsets = insets
                    // A top system inset greater than zero means the status bar area has to be
                    // painted, for example a top inset of 63 px turns the background on.
                    layout.mDrawStatusBarBackground = insets.systemWindowInsetTop > 0
                    // The layout draws only when `mDrawStatusBarBackground` is set or it has a background.
                    layout.setWillNotDraw(!layout.mDrawStatusBarBackground && layout.background == null)
                    // Each behaviour of a child that fits system windows gets the insets in turn,
                    // until one consumes them.
                    var remaining = insets
                    if (!remaining.isConsumed) {
                        var i = 0
                        val count = layout.childCount
                        while (i < count) {
                            val child = layout.getChildAt(i)
                            val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior
                            if (child.fitsSystemWindows && behavior != null) {
                                remaining = behavior.onApplyWindowInsets(layout, child, remaining)
                                if (remaining.isConsumed) {
                                    break
                                }
                            }
                            i++
                        }
                    }
                    // Layout is requested after each inset change, even when no behavior consumed
                    // the insets.
                    layout.requestLayout()
                }
                insets
            }
            else -> {
                // Default branch: works out the real keyboard height for the PanelSwitchLayout in
                // target.
                val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                var keyboardHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                val isSystemBarShow = insets.isVisible(WindowInsetsCompat.Type.navigationBars())
                val systemInsetHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                // When the navigation bar is also visible, its inset is included in the IME bottom
                // inset and is subtracted. For example, an IME bottom of 900 with a 120 nav bar
                // gives 780.
                if (imeVisible && isSystemBarShow) {
                    keyboardHeight -= systemInsetHeight
                }
                val panelSwitchLayout = target as PanelSwitchLayout
                // A visible IME that reports zero height uses the default height from
                // KeyboardMetrics, so panels are not sized to zero.
                if (imeVisible && keyboardHeight == 0) {
                    keyboardHeight = KeyboardMetrics.getDefaultHeight(panelSwitchLayout.context)
                }
                PanelLogger.log("PanelSwitchLayout#WindowInsetsListener", "KeyBoardHeight : $keyboardHeight，isShow $imeVisible")
                // The layout is recomputed only when the height has changed, so repeated inset
                // passes with the same height cost nothing.
                if (keyboardHeight != panelSwitchLayout.lastKeyboardHeight) {
                    val contentHeight = KeyboardMetrics.getContentHeight(PanelSwitchLayout.getActivityWindow(panelSwitchLayout))
                    val panelInfo = panelSwitchLayout.currentPanel
                    val measuredPanelHeight =
                        if (panelInfo != null) PanelSwitchLayout.getPanelHeight(
                            panelInfo.panelId,
                            panelSwitchLayout,
                            panelInfo
                        ) else 0
                    // The panel's measured height plus the keyboard height is passed as the
                    // combined height, and the panel height counts as 0 when no panel is current.
                    PanelSwitchLayout.applyKeyboardHeight(
                        panelSwitchLayout,
                        keyboardHeight,
                        measuredPanelHeight + keyboardHeight,
                        contentHeight
                    )
                    PanelLogger.log("PanelSwitchLayout#WindowInsetsListener", "requestLayout")
                }
                // After handling, the insets still go through the view's default inset handling.
                ViewCompat.onApplyWindowInsets(view, insets)
            }
        }
    }

    /**
     * Shows the saved-to-album string from the preview fragment's resources; filePath is not used.
     */
    override fun onCall(filePath: String) {
        Toaster.instance.show(3, (target as CustomPreviewFragment).getString(R.string.saved_album))
    }

    /**
     * Hovering an item in one of a cascading popup's menus schedules a switch of the menu shown
     * next to it. All pending switches are cleared first.
     */
    override fun onItemHoverEnter(menu: MenuBuilder, item: MenuItem) {
        val popup = target!!
        (declaredField(popup, "mSubMenuHoverHandler") as Handler).removeCallbacksAndMessages(null)
        // Scans the popup's showing menus for the wrapper whose menu field is this same menu, and
        // sets the index to -1 when none matches.
        val menuList = declaredField(popup, "mShowingMenus") as List<*>
        val count = menuList.size
        var menuIndex = 0
        while (true) {
            if (menuIndex >= count) {
                menuIndex = -1
                break
            }
            if (menu === declaredField(menuList[menuIndex]!!, "menu")) {
                break
            }
            menuIndex++
        }
        // A hover over a menu that is not currently showing schedules nothing.
        if (menuIndex == -1) {
            return
        }
        val nextIndex = menuIndex + 1
        // The menu after the hovered one, or null when the hovered menu is the last. With three
        // showing menus, hovering in index 1 targets index 2, and hovering in index 2 gets null.
        val nextMenu = if (nextIndex < menuList.size) menuList[nextIndex] else null
        // The runnable runs after 200 ms of uptime. It is posted with the menu as its token so
        // that onItemHoverExit can cancel it.
        val runnable = androidx.appcompat.view.menu.SubmenuSwitchRunnable(0, this, nextMenu, item, menu)
        val uptimeMillis = SystemClock.uptimeMillis()
        val delay: Long = 200
        (declaredField(popup, "mSubMenuHoverHandler") as Handler).postAtTime(runnable, menu, uptimeMillis + delay)
    }

    /**
     * Kind 14 accessors: each one reads straight from the wrapped ContentInfo.
     */
    fun getClip(): ClipData? {
        return (target as ContentInfo).clip
    }

    fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    fun getSource(): Int {
        return (target as ContentInfo).source
    }

    /**
     * Every ReadableConfig method passes this adapter to the matching ConfigOptions helper instead
     * of holding options itself.
     */
    override fun <T> retrieveOption(option: Config.Option<T>, defaultValue: T?): T? {
        return ConfigOptions.retrieveOptionOrDefault(this, option, defaultValue)
    }

    override fun <T> retrieveOption(option: Config.Option<T>): T? {
        return ConfigOptions.retrieveOption(this, option)
    }

    override fun getOptionPriority(option: Config.Option<*>): OptionPriority {
        return ConfigOptions.getOptionPriority(this, option)
    }

    override fun containsOption(option: Config.Option<*>): Boolean {
        return ConfigOptions.containsOption(this, option)
    }

    override fun getPriorities(option: Config.Option<*>): Set<OptionPriority> {
        return ConfigOptions.getPriorities(this, option)
    }

    override fun listOptions(): Set<Config.Option<*>> {
        return ConfigOptions.listOptions(this)
    }

    override fun <T> retrieveOptionWithPriority(option: Config.Option<T>, priority: OptionPriority): T? {
        return ConfigOptions.retrieveOptionWithPriority(this, option, priority)
    }

    /**
     * Always returns the shared empty OptionsBundle, so checkConfig and the option helpers work
     * from this bundle.
     */
    override fun getConfig(): Config {
        return OptionsBundle.emptyBundle()
    }

    /**
     * Builds a Glide DecodeJob from the engine dependencies in target, using the engine component
     * as the disk cache provider and the resolver as the pool.
     */
    override fun create(): Any {
        val dependencies = target as EngineDependencies
        return newDecodeJob(dependencies.engineComponent, dependencies.resolver)
    }

    override fun findOptions(idSearchString: String, matcher: Config.OptionMatcher) {
        ConfigOptions.findOptions(this, idSearchString, matcher)
    }

    override fun perform(view: View): Boolean {
        return when (kind) {
            15 -> {
                val drawer = target as DrawerLayout
                drawer.javaClass
                // Returns false and does nothing when the drawer is closed or locked open.
                // Otherwise it closes the drawer and reports the action as handled.
                return if (!drawer.isDrawerOpen(view) || drawer.getDrawerLockMode(view) == DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                    false
                } else {
                    drawer.closeDrawer(view, true)
                    true
                }
            }
            else -> {
                val pager = view as ViewPager2
                // The current item comes from the view passed in, but the page change goes to the
                // pager held by `target`. It moves back one only while user input is enabled, and
                // the action is always reported as handled.
                val currentItem = pager.currentItem
                val previousItem = currentItem - 1
                val viewPager = (target as ChatNotifier).tertiary as ViewPager2
                if (viewPager.isUserInputEnabled) {
                    viewPager.setCurrentItem(previousItem, true)
                }
                true
            }
        }
    }

    /**
     * Returns the connectivity service from the Context held in target, or null if the service
     * lookup gives none.
     */
    override fun get(): Any? {
        return (target as Context).getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }
}

/** Reads a field that a library keeps private or package-private, by its real name. */
private fun declaredField(owner: Any, name: String): Any? = fieldOf(owner.javaClass, name).get(owner)

/**
 * getDeclaredField searches only the given class, not its superclasses, and throws
 * NoSuchFieldException for an unknown name. Access is opened again on every call.
 */
private fun fieldOf(type: Class<*>, name: String): Field = type.getDeclaredField(name).apply { isAccessible = true }

/**
 * Reads and writes CoordinatorLayout's private last-insets field, so onApplyWindowInsets can
 * compare and store insets the way the layout itself does.
 */
private var CoordinatorLayout.mLastInsets: WindowInsetsCompat?
    get() = fieldOf(CoordinatorLayout::class.java, "mLastInsets").get(this) as WindowInsetsCompat?
    set(value) = fieldOf(CoordinatorLayout::class.java, "mLastInsets").set(this, value)

/**
 * Reads and writes the private flag that tells CoordinatorLayout to paint the status bar
 * background.
 */
private var CoordinatorLayout.mDrawStatusBarBackground: Boolean
    get() = fieldOf(CoordinatorLayout::class.java, "mDrawStatusBarBackground").getBoolean(this)
    set(value) = fieldOf(CoordinatorLayout::class.java, "mDrawStatusBarBackground").setBoolean(this, value)

/** ResolutionInfo's own equals compares its inner value with the other wrapper, so the values are compared here. */
private fun sameResolution(info: ResolutionInfo, other: ResolutionInfo?): Boolean =
    other != null && info.resolution == other.resolution && info.cropRect == other.cropRect && info.rotationDegrees == other.rotationDegrees

/** Glide keeps DecodeJob and its constructor package-private. */
private fun newDecodeJob(diskCacheProvider: Any?, pool: Any?): Any {
    // Loads both classes by name and picks the constructor that takes a DiskCacheProvider and a
    // Pools.Pool. It throws if Glide's internal layout does not match these names.
    val constructor = Class.forName("com.bumptech.glide.load.engine.DecodeJob").getDeclaredConstructor(
        Class.forName("com.bumptech.glide.load.engine.DecodeJob\$DiskCacheProvider"), Pools.Pool::class.java)
    // The constructor is package-private, so access must be opened before newInstance can call it.
    constructor.isAccessible = true
    return constructor.newInstance(diskCacheProvider, pool)
}
