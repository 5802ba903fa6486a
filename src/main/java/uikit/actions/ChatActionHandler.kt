/*
 * Dispatches many unrelated callbacks from one class, choosing each method's behavior by the
 * actionId fixed at construction. The same id can mean different things in different methods: 5
 * copies a message's text in invoke, while 4 only matters to handleActivity. Instances are created
 * with a chosen id and handed to menus, listeners, camera and inset hooks; ChatMenuHandler passes
 * ChatActionHandler(5) as a copy-menu listener, and invoke here passes ChatActionHandler(7) into
 * the emoji toolbar menu. The class holds no state besides actionId and works through app-wide
 * singletons.
 */
package uikit.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.os.Vibrator
import android.text.TextUtils
import android.view.Surface
import android.view.View
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import app.AppHolder
import call.CallNotification
import channels.ChannelInfoCallback
import com.chat.base.common.ChannelRequester
import com.chat.uikit.R
import com.chat.uikit.TabActivity
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.contacts.ChooseContactsActivity
import com.google.android.exoplayer2.extractor.Extractor
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.entity.WKMsg
import com.lorvevan.wukongim.interfaces.IChannelInfoListener
import com.lorvevan.wukongim.interfaces.IGetChannelInfo
import handlers.SurfaceReleaseListener
import io.reactivex.rxjava3.functions.Consumer
import java.lang.reflect.Constructor
import menu.ChatToolbarConfig
import menu.ChatToolbarMenu
import menu.DatabaseConfig
import menu.MenuItemProvider
import pool.ArrayPools
import pool.PoolItem
import results.CommonResultListener
import util.NotificationHelper
import util.ToastHelper
import events.EventHandler
import events.EventRouter
import events.Event

/**
 * Several interface methods have an else branch, so any id not listed in that method takes its
 * default behavior.
 */
class ChatActionHandler(val actionId: Int): PoolItem, MenuItemProvider, CommonResultListener, Preview.SurfaceProvider, OnApplyWindowInsetsListener, Consumer<Throwable>, sizes.SizeResolver, EventRouter, OnMediaEditInterceptListener, IGetChannelInfo {

    private fun noOp(chatActivity: ChatActivity) {}

    /**
     * Only id 4 does anything: it opens the contact chooser in single-choice mode through the
     * activity's launcher, so the pick comes back through that launcher; every other id leaves the
     * activity untouched.
     */
    override fun handleActivity(chatActivity: ChatActivity) {
        when(actionId){
            4->{
                val intent = Intent(chatActivity, ChooseContactsActivity::class.java)
                intent.putExtra("chooseBack", true)
                intent.putExtra("singleChoose", true)
                // 1 is a personal chat
                if (chatActivity.channelType == 1) {
                    // The current channel id is passed as unVisibleUIDs only for personal chats;
                    // other channel types add no such extra.
                    intent.putExtra("unVisibleUIDs", chatActivity.channelId)
                }
                chatActivity.chooseContactsLauncher.launch(intent)
            }
        }
    }

    // errors are ignored
    override fun accept(error: Throwable) {
    }

    /**
     * Builds an offscreen SurfaceTexture sized to the requested resolution and gives CameraX a
     * Surface on it; no view displays it here. The direct executor runs the completion listener on
     * whichever thread finishes the request, and SurfaceReleaseListener receives both the surface
     * and the texture.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        val texture = SurfaceTexture(0)
        texture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        texture.detachFromGLContext()
        val surface = Surface(texture)
        request.provideSurface(surface, CameraXExecutors.directExecutor(), SurfaceReleaseListener(2, surface, texture))
    }

    override fun resolve(size: sizes.Size): sizes.Size {
        // Only a sizes.RequestedSize is replaced by a sizes.ResolvedSize built from its value; any
        // other value is returned as is.
        return if (size is sizes.RequestedSize) {
            sizes.ResolvedSize(size.value)
        } else size
    }

    /**
     * Ids 20, 21 and 22 pass the event to different EventHandler calls; 23 calls a() without the
     * event, and any other id calls e() without it.
     */
    override fun route(
        handler: EventHandler,
        event: Event
    ) {
        when(actionId){
            22->{
                handler.b(event)
            }
            20->{
                handler.c(event)
            }
            21->{
                handler.g(event)
            }
            23->{
                handler.a()
            }
            else->handler.e()
        }
    }

    /**
     * Returns an extractor constructor looked up by class name at run time rather than referenced
     * directly. Id 9 returns the FLAC extractor's int constructor only when
     * FlacLibrary.isAvailable() returns true, and null otherwise; any other id returns the MIDI
     * extractor's no-argument constructor. A missing class or method makes Class.forName,
     * getMethod or getConstructor throw instead of returning null.
     */
    fun newExtractorConstructor(): Constructor<*>? {
        return when (actionId) {
            9 -> {
                val flacLibraryClass = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary")
                val isFlacNativeLibraryAvailableMethod = flacLibraryClass.getMethod("isAvailable")
                // Comparing true == result treats a null or non-Boolean return as unavailable.
                if (true == isFlacNativeLibraryAvailableMethod.invoke(null)) {
                    // asSubclass checks that the loaded class is an Extractor, throwing
                    // ClassCastException otherwise.
                    Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(Extractor::class.java).getConstructor(Int::class.javaPrimitiveType)
                } else null
            }
            else -> Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(Extractor::class.java).getConstructor()
        }
    }

    /**
     * Ids 0 to 3 and 8 return a config or menu object; id 5 and the fallback act for their side
     * effects and return null. Ids 0 and 3 build a ChatToolbarConfig from a flag, while id 2 uses
     * the no-argument constructor and then sets enabled true and visible false.
     */
    override fun invoke(p1: Any?): Any? {
        when(actionId){
            0->{
                return ChatToolbarConfig(true)
            }
            1->{
                return DatabaseConfig("uikit_sql")
            }
            2->{
                val config = ChatToolbarConfig()
                config.enabled = true
                config.visible = false
                return config
            }
            3->{
                return ChatToolbarConfig(false)
            }
            5->{
                // p1 must be a WKMsg here, or the cast throws; a message with no
                // baseContentMsgModel puts a clip whose text is null.
                val msg = p1 as WKMsg
                val clipboard = AppHolder.instance.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText(null, msg.baseContentMsgModel?.displayContent))
            }
            8->{
                // Id 7 matches no listed case in this class's methods, so the emoji entry's
                // handler takes each method's else branch or does nothing.
                return ChatToolbarMenu("wk_chat_toolbar_emoji", R.drawable.ic_chat_toolbar_emoji,-1,null, ChatActionHandler(7))
            }
            else->{
                // The fallback acts only when p1 is a String, used as a channel id looked up with
                // channel type 1; any other argument does nothing and returns null.
                if (p1 is String){
                    val channelId = p1
                    val channel = WKIM.getInstance().channelManager.getChannel(channelId, 1.toByte())
                    // The notification title is the channel remark when it is non-empty, else the
                    // channel name, and stays empty when no channel is found.
                    var name = ""
                    if (channel != null) {
                        name = if (TextUtils.isEmpty(channel.channelRemark)) {
                            channel.channelName
                        } else {
                            channel.channelRemark
                        }
                    }

                    val app = AppHolder.instance
                    // With repeat index 0 the pattern loops from its start until cancelled: no
                    // delay, one second of vibration, one second off.
                    val pattern = longArrayOf(0, 1000, 1000)
                    (app.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                        pattern,
                        0,
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build()
                    )

                    // The notification opens TabActivity, uses CallNotification's channel and
                    // small icon, and is posted under id 2.
                    val appContext = ChatMenuOwner.instance.appContext()
                    val content = app.getContext().getString(R.string.invite_call)
                    val intent = Intent(appContext, TabActivity::class.java)
                    val builder = NotificationHelper.createBuilder(appContext, CallNotification.channelId, name, content, intent)
                    val smallIcon = CallNotification.smallIcon
                    builder.setSmallIcon(smallIcon)
                    val notification = builder.build()
                    NotificationHelper.notify(appContext, 2, notification)
                }
            }
        }

        return null
    }

    /**
     * Id 13 pads the view by the bottom inset of type 8 when that type is visible, and by the
     * bottom inset of type 7 otherwise.
     */
    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        return when(actionId){
            13->{
                val insets = windowInsetsCompat
                val bottomInset = if (insets.isVisible(8)) insets.getInsets(8).bottom else insets.getInsets(7).bottom
                // Only bottom padding is applied; left, top and right are reset to zero, and
                // CONSUMED is returned instead of the incoming insets.
                view.setPadding(0, 0, 0, bottomInset)
                WindowInsetsCompat.CONSUMED

            }
            else->{
                // Every other id keeps the view's current left and right padding, sets the top to
                // the type 1 top inset and the bottom to the larger bottom inset of types 2 and
                // 16; with 48 and 60 the bottom padding is 60. The incoming insets are returned,
                // so they are not consumed here.
                val insets = windowInsetsCompat
                val statusBars = insets.getInsets(1)
                val navigationBars = insets.getInsets(2)
                val systemGestures = insets.getInsets(16)
                val mainInsetsLeft = view.paddingLeft
                val mainInsetsRight = view.paddingRight
                view.setPadding(
                    mainInsetsLeft, statusBars.top, mainInsetsRight,
                    Math.max(navigationBars.bottom, systemGestures.bottom)
                )
                windowInsetsCompat
            }
        }

    }

    /**
     * Hands the lookup to ChannelRequester with a ChannelInfoCallback built from the same id and
     * type, and returns null without waiting for any result.
     */
    override fun onGetChannelInfo(
        channelID: String?,
        channelType: Byte,
        iChannelInfoListener: IChannelInfoListener?
    ): WKChannel? {

        ChannelRequester.instance.fetchChannel(channelID, channelType, ChannelInfoCallback(channelID, channelType))
        return null
    }

    /**
     * Code 200 counts as success and shows nothing; any other code shows msg, as a plain toast for
     * id 14 and through showWithType(3, msg) for every other id, including 6.
     */
    override fun onResult(code: Int, msg: String?) {
        when(actionId){
            6->{
                if (code != 200) {
                    ToastHelper.instance.showWithType(3, msg)
                }
            }
            14->{
                if (code != 200) {
                    ToastHelper.instance.show(msg)
                    return
                }
            }
            else->{
                if (code != 200) {
                    ToastHelper.instance.showWithType(3, msg)
                }
            }
        }
    }

    /**
     * The isFromEditImage flag is set first, so it is already true when EditImageEvent(28) is
     * posted under the key edit_img.
     */
    override fun onStartMediaEdit(fragment: Fragment, currentLocalMedia: LocalMedia, requestCode: Int) {
        AppHolder.instance.isFromEditImage = true
        val dispatcher = ArrayPools.arrayPool
        currentLocalMedia.realPath
        dispatcher.post(image.EditImageEvent(28), "edit_img")
    }

}
