/*
 * Drives chat toolbar, popup-menu, settings, sticker and scan callbacks for a shared
 * ChatMenuOwner, choosing each method's behavior by actionId. Handlers create further handlers
 * with new ids: invoke builds toolbar and settings items whose handler ids are later resolved by
 * handleActivity or onSettingsItem, and invoke id 17 stores the user limit that handleActivity id
 * 22 checks. Shared state lives on owner: contextRef, userLimit and the pending target and flag.
 * Navigation starts activities from the Application in owner.contextRef with
 * FLAG_ACTIVITY_NEW_TASK, because that context is not an Activity.
 */
package uikit.actions

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.chat.base.base.WKBaseModel
import com.chat.base.entity.PopupMenuItem
import com.chat.base.entity.StickerEntity
import com.chat.base.entity.UserLimit
import com.chat.uikit.R
import com.chat.uikit.TabActivity
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.chat.ChooseChatActivity
import com.chat.uikit.chat.ChooseFileActivity
import com.chat.uikit.chat.msgmodel.WKStickerContent
import com.chat.uikit.contacts.ChooseContactsActivity
import com.chat.uikit.contacts.NewFriendsActivity
import com.chat.uikit.group.SavedGroupsActivity
import com.chat.uikit.search.AddFriendsActivity
import com.chat.uikit.setting.MsgNoticesSettingActivity
import com.chat.uikit.setting.SecureActivity
import com.chat.uikit.setting.SettingActivity
import com.chat.uikit.user.UserDetailActivity
import com.tbruyelle.rxpermissions3.RxPermissions
import com.lorvevan.wukongim.entity.WKMsg
import conversation.ChatScreen
import handlers.PermissionResultConsumer
import menu.ChatActionItem
import menu.ChatActionListItem
import menu.ChatChoice
import menu.ChatIconItem
import menu.ChatMenuItem
import menu.ChatToolbarAction
import menu.ChatToolbarMenu
import menu.MenuItemProvider
import menu.SettingItemListener
import menu.StickerResultListener
import app.helper.UiHelper
import org.json.JSONObject
import pool.ArrayPools
import pool.PoolItem
import sticker.StickerModel
import sticker.StickerService
import sticker.StickerManager
import tasks.ChatActivityTask
import tasks.ChatScreenTask
import util.ToastHelper
import java.util.HashMap

/**
 * Every handler created here is built with the same owner, so all of them read and write the same
 * owner state.
 */
class ChatMenuHandler(val owner: ChatMenuOwner,val actionId: Int): PoolItem, PopupMenuItem.IClick,
    ChatToolbarAction, MenuItemProvider, StickerResultListener, SettingItemListener {

    /**
     * Id 19 and the fallback both call owner.openMenuItem, differing only in the flag; invoke ids
     * 0 and 1 create handlers 27 and 19, so the album entry takes the fallback with false and the
     * multi-album entry passes true.
     */
    override fun handleActivity(chatActivity: ChatActivity) {
        when(actionId){
            19->owner.openMenuItem(chatActivity,true)
            22->{
                val userLimit = owner.userLimit
                // Upload is allowed only after invoke id 17 has stored a user limit with a nonzero
                // uploadDocument; a null limit shows the no-permission toast.
                if (userLimit != null && userLimit.uploadDocument.toInt() != 0) {
                    val intent = Intent(chatActivity, ChooseFileActivity::class.java)
                    chatActivity.chooseFileLauncher.launch(intent)
                } else {
                    ToastHelper.instance.show(chatActivity.getString(R.string.upload_no_permission))
                }
            }
            25->{
                val permissions = arrayOf("android.permission.CAMERA")
                val title = String.format(chatActivity.getString(R.string.camera_permissions_desc), chatActivity.getString(R.string.app_name))
                // The event is posted before the permission request, so it goes out whether or not
                // camera access is granted.
                ArrayPools.arrayPool.post(true, "open_camera_no_refresh_net")
                val task = ChatActivityTask(14, owner, chatActivity)
                // PermissionResultConsumer receives the grant result together with the formatted
                // title and ChatActivityTask(14, owner, chatActivity).
                RxPermissions(chatActivity).request( *permissions).subscribe(PermissionResultConsumer(chatActivity, 12, title, task))
            }
            else-> owner.openMenuItem(chatActivity,false)
        }
    }

    /**
     * Ids 24 and 28 open SecureActivity and MsgNoticesSettingActivity; any other id opens
     * SettingActivity with item.hasNewVersion. Invoke id 15 creates handler 29 and the invoke
     * fallback creates handler 24, so they reach SettingActivity and SecureActivity respectively.
     */
    override fun onSettingsItem(item: ChatActionItem) {
        when (actionId) {
            24 -> {
                // contextRef must hold an Application; a null reference or another context type
                // fails at the casts before any activity starts.
                val intent = Intent(owner.contextRef.get() as Context, SecureActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intent)
            }
            28 -> {
                val intent = Intent(owner.contextRef.get() as Context, MsgNoticesSettingActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intent)
            }
            else -> {
                val intent = Intent(owner.contextRef.get() as Context, SettingActivity::class.java)
                intent.putExtra("hasNewVersion", item.hasNewVersion)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intent)
            }
        }
    }

    /**
     * result and its type entry must be non-null, or the !! operators throw. Any result of type
     * userInfo returns true, even when data lacks a uid and nothing opens; every other type
     * returns false.
     */
    override fun handleScanResult(result: HashMap<String, Any>?): Boolean {
        Log.e("SCAN", "initKitModuleListener: --------------处理扫码结果-----------")

        if (result!!["type"]!!.toString() == "userInfo") {
            val data: JSONObject? = result["data"] as JSONObject?
            if (data != null && data.has("uid")) {
                // A missing uid key skips this block, and an empty uid opens nothing.
                val uid: String = data.optString("uid")
                val vercode: String = data.optString("vercode")

                if (!TextUtils.isEmpty(uid)) {
                    val intent = Intent(owner.contextRef.get() as Context, UserDetailActivity::class.java)
                    intent.putExtra("uid", uid)
                    intent.putExtra("vercode", vercode)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    (owner.contextRef.get() as Application).startActivity(intent)
                }
            }
            return true
        }

        return false
    }

    override fun onStickerResult(
        code: Int,
        msg: String?,
        sticker: StickerEntity?
    ) {
        // Only code 200 saves the sticker and posts the refresh event; a success without a sticker
        // just shows the success toast.
        if (code == 200) {
            ToastHelper.instance.show(owner.appContext().getString(R.string.common_oper_success))
            if (sticker != null) {
                StickerManager.getInstance().saveSticker(sticker, false)
                ArrayPools.arrayPool.post(sticker, "wk_refresh_favorite_sticker")
            }
        } else {
            ToastHelper.instance.show(msg)
        }
    }

    /**
     * Ids 0 to 4, 10, 15 and the fallback return menu or settings items, 16 returns an item only
     * for text messages, and the others act for their side effects and return null. Any id not
     * listed, such as 6 or 7, returns the SecureActivity settings item.
     */
    override fun invoke(arg1: Any?): Any? {
        when(actionId){
            0-> return ChatToolbarMenu("wk_chat_toolbar_album", R.drawable.ic_chat_toolbar_album,-1,null, ChatMenuHandler(owner,27))
            1->return ChatToolbarMenu("wk_chat_toolbar_album_multi", R.drawable.ic_chat_toolbar_album_multi,-1,null, ChatMenuHandler(owner,19))
            2->return ChatToolbarMenu("wk_chat_toolbar_file", R.drawable.ic_chat_toolbar_file,-1, null, ChatMenuHandler(owner,22) )
            3->return ChatIconItem(R.mipmap.icon_func_album,(owner.contextRef.get() as Application).getString(
                R.string.image))
            4->return ChatIconItem(R.mipmap.icon_func_card,  (owner.contextRef.get() as Application).getString(R.string.card))
            5->{
                // arg1 must be a ChatScreen that is also a ChatActivity, or one of the two casts
                // throws.
                val chatScreen = arg1 as ChatScreen
                val task = ChatScreenTask(owner, 14, chatScreen, false)
                val chatActivity = chatScreen as ChatActivity
                val title = String.format(chatActivity.getString(R.string.album_permissions_desc), chatActivity.getString(R.string.app_name))

                val permissions = ChatMenuOwner.albumPermissions()
                RxPermissions(chatActivity)
                    .request(*permissions)
                    .subscribe(PermissionResultConsumer(chatActivity, 12, title, task))
            }
            8->{
                // arg1 must be a WKMsg whose content is a WKStickerContent; the favorite request
                // body carries only its emojiId.
                val stickerContent = (arg1 as WKMsg).baseContentMsgModel as WKStickerContent
                val model: WKBaseModel = StickerModel.instance
                val emojiId = stickerContent.emojiId
                val handler = ChatMenuHandler(owner, 21)
                val body = com.alibaba.fastjson.JSONObject()
                body.put("emojiId", emojiId)
                // UiHelper receives a new ChatMenuHandler with id 21, a class that implements
                // onStickerResult.
                model.request(WKBaseModel.createService(StickerService::class.java).favoriteSticker(body), UiHelper(handler, 10))
            }
            9->{
                val choice = arg1 as ChatChoice
                val intent = Intent(owner.contextRef.get() as Context, ChooseChatActivity::class.java)
                intent.putExtra("isChoose", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intent)
                // The chooser intent carries only isChoose; the choice's target and flag are kept
                // on owner instead.
                owner.pendingTarget = choice.target
                owner.pendingFlag = choice.flag
            }
            // Handler 26 matches no listed case here, so each method takes its fallback:
            // handleActivity opens the menu with false, and onClick opens SavedGroupsActivity.
            10->return ChatActionListItem(ChatMenuHandler(owner,26))
            11->{
                val intent = Intent(owner.contextRef.get() as Context, ChooseContactsActivity::class.java)
                intent.putExtra("type", 2)
                // the expected argument type no longer exists, so only null is accepted
                if (arg1 != null) {
                    throw ClassCastException()
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intent)
            }
            12->{
                if (arg1 != null) {
                    throw ClassCastException()
                }
            }
            14->{
                val intent = Intent(owner.contextRef.get() as Context, TabActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intent)
            }
            15->{
                 return  ChatActionItem(R.mipmap.icon_setting,
                     (owner.contextRef.get() as Application).getString(R.string.currency),
                     ChatMenuHandler(owner, 29)
                    )
            }
            16->{
                val msg = arg1 as WKMsg
                // 1 is a text message
                if (msg.type == 1) {
                    val icon = R.mipmap.msg_copy
                    val text = owner.appContext().getString(R.string.copy)
                    // ChatActionHandler(5) copies the message's display text to the clipboard when
                    // invoked with it; other message types get no item and null.
                    val listener = ChatActionHandler(5)
                    val menuItem = ChatMenuItem()
                    menuItem.icon = icon
                    menuItem.text = text
                    menuItem.listener = listener
                    return menuItem
                }
            }
            17->{
                // Stores the limit, possibly null, that handleActivity id 22 reads before allowing
                // file upload.
                owner.userLimit = arg1 as UserLimit?
            }
            else->{
                return ChatActionItem(
                    R.mipmap.ic_secure,
                    (owner.contextRef.get() as Application).getString(R.string.secure),
                    ChatMenuHandler(owner, 24)
                )
            }
        }
        return null
    }

    /**
     * Ids 6, 7 and 18 open ChooseContactsActivity, AddFriendsActivity and NewFriendsActivity; any
     * other id opens SavedGroupsActivity.
     */
    override fun onClick() {
        when (actionId) {
            6 -> {
                val intentCreateGroup = Intent(owner.contextRef.get() as Context, ChooseContactsActivity::class.java)
                intentCreateGroup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intentCreateGroup)
            }
            7 -> {
                val intentAdd = Intent(owner.contextRef.get() as Context, AddFriendsActivity::class.java)
                intentAdd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intentAdd)
            }
            18 -> {
                val intentNew = Intent(owner.contextRef.get() as Context, NewFriendsActivity::class.java)
                intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intentNew)
            }
            else -> {
                val intentSaved = Intent(owner.contextRef.get() as Context, SavedGroupsActivity::class.java)
                intentSaved.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                (owner.contextRef.get() as Application).startActivity(intentSaved)
            }
        }
    }
}
