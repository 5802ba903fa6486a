package uikit.actions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import app.dispatch.MultiPurposeCallback
import app.media.MediaHelper
import com.chat.base.config.UserConfig
import com.chat.base.entity.UserLimit
import chat.ScanEntry
import com.chat.uikit.R
import com.chat.uikit.chat.ChatActivity
import com.google.android.exoplayer2.MultiCallback
import com.lorvevan.wukongim.WKIM
import com.lorvevan.wukongim.entity.WKChannel
import com.lorvevan.wukongim.entity.WKMsg
import java.lang.ref.WeakReference
import menu.ChatChoice
import pool.ArrayPools
import request.ChooseChatRequest

/** The UI-kit application: the context it was started with and the chat menu's shared state. */
class ChatMenuOwner {
    var contextRef: WeakReference<Context> = WeakReference(null)
    var userLimit: UserLimit? = null
    var pendingTarget: Any? = null
    var pendingFlag = 0

    fun init(application: Application) {
        contextRef = WeakReference(application)
        // The endpoints that the module answers on the bus.
        val bus = ArrayPools.arrayPool
        bus.register("wk_scan") { listOf(ScanEntry { scan -> ChatMenuHandler(this, 0).handleScanResult(HashMap(scan)) }) }
        bus.register("show_pc_login_view", MultiCallback(14)::invoke)
        // A preview's forward sends a ChooseChatRequest, an image's forward the content itself; the
        // chooser's Sure sends the content kept as the pending target.
        bus.register("chat_show_choose_chat") {
            ChatMenuHandler(this, 9).invoke(ChatChoice((it as? ChooseChatRequest)?.content ?: it, 0))
        }
        // A message that the IM server delivers as new is shown as a notification.
        WKIM.getInstance().msgManager.addOnMsgListener("uikit") { msg, isFresh -> if (isFresh) notifyMsg(msg) }
    }

    /** Loads the avatar of the message's channel, then notifies the message with the channel's name and its text. */
    private fun notifyMsg(msg: WKMsg) {
        val context = appContext()
        val channel = WKIM.getInstance().channelManager.getChannel(msg.channelID, msg.channelType) ?: WKChannel(msg.channelID, msg.channelType)
        // The remark when set, else the channel's name, else its id.
        val name = if (channel.channelRemark.isNullOrEmpty()) channel.channelName ?: channel.channelID else channel.channelRemark
        MediaHelper.loadImage(context, UserConfig.getAvatarUrl(channel.channelID, channel.channelType)) { avatar ->
            // Without an avatar the app's icon stands in.
            val icon = avatar ?: BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
            MultiPurposeCallback(context, channel, name, msg.baseContentMsgModel?.displayContent ?: "").showNotification(icon)
        }
    }

    fun appContext(): Context = contextRef.get() as Context

    fun getContext(): Context? = contextRef.get()

    /** A new login drops the previous user's limits and pending menu action. */
    fun reinit() {
        userLimit = null
        pendingTarget = null
        pendingFlag = 0
    }

    /** Tells the login screens, through the endpoint bus, that login is done so they close. */
    fun finishLogin() {
        ArrayPools.arrayPool.post(null, "wk_finish_login")
    }

    /** Opens the picker for images and videos to send into the chat. */
    fun openMenuItem(chatActivity: ChatActivity, isMulti: Boolean) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMulti)
        chatActivity.startActivity(intent)
    }

    companion object {
        @JvmField
        val instance = ChatMenuOwner()

        /** Tells the modules that listen on the endpoint bus that a user has logged in. */
        @JvmStatic
        fun notifyLogin() {
            ArrayPools.arrayPool.post(UserConfig.getUid(), "wk_login")
        }

        fun albumPermissions(): Array<String> =
            if (Build.VERSION.SDK_INT >= 33) arrayOf("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO")
            else arrayOf("android.permission.READ_EXTERNAL_STORAGE")
    }
}
