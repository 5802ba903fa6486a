/*
 * Routes one View.OnClickListener to one of many click behaviours chosen by the integer kind, with
 * source and target held as untyped inputs whose real types depend on kind. Each branch casts
 * source and target to the types its kind expects, so a caller must pair the kind with matching
 * objects or the cast throws ClassCastException at click time. A branch either forwards to a
 * provider, adapter or listener, dismisses a popup or dialog before running a menu action, or
 * builds an Intent and starts an activity from the source's context. Any kind not listed,
 * including negative values, falls to the last branch, which opens the multi-forward detail
 * screen.
 */
package com.chad.library.adapter.base

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.config.AppConfig
import com.chat.base.entity.AppVersion
import com.chat.base.entity.PopupMenuItem
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.chat.ChatMultiForwardDetailActivity
import com.chat.uikit.chat.msgmodel.WKCardContent
import com.chat.uikit.enity.WKPinnedMsg
import com.chat.uikit.setting.TestActivity
import com.chat.uikit.user.UserDetailActivity
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.easyadapter.MultiItemTypeAdapter
import com.lxj.easyadapter.ViewHolder
import com.tencent.qcloud.tuikit.tuicallkit.state.UserState
import com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser.GroupMemberInfo
import com.tencent.qcloud.tuikit.tuicallkit.view.component.inviteuser.SelectGroupMemberAdapter
import com.tencent.qcloud.tuikit.tuicallkit.view.component.videolayout.MultiCallVideoLayout
import com.lorvevan.wukongim.msgmodel.WKVideoContent
import action.PendingAction
import chatadapter.MessageListAdapter
import chatitem.ChatItemProvider
import chatitem.ChatMessage
import dialog.ButtonDialog
import forbidden.ForbiddenViewHolder
import java.util.ArrayList
import java.util.Random
import menu.PopupMenuView
import msgprovider.CardMsgProvider
import msgprovider.MultiForwardMsgProvider
import popup.MenuPopupView
import popupmenu.MenuItemHolder
import pool.ArrayPools
import preview.MediaPreviewHelper
import record.MessageRecordAdapter
import record.PinnedMessageAdapter

/**
 * kind picks the branch in onClick; source and target are not checked until the view is tapped, so
 * a wrong pairing only shows up as a failed cast on click.
 */
class DispatchClickListener(val kind: Int, val source: Any, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // Kind 13 opens the user detail screen for a card message, passing uid, vercode and
            // name as extras; kind 15 does the same from a CardMsgProvider's context.
            13 -> {
                val holder = source as MessageRecordAdapter
                val intent = android.content.Intent(holder.context, UserDetailActivity::class.java)
                val msg = target as WKCardContent
                intent.putExtra("uid", msg.uid)
                intent.putExtra("vercode", msg.vercode)
                intent.putExtra("name", msg.name)
                holder.context.startActivity(intent)
            }

            0 -> {
                val holder = source as BaseViewHolder
                val owner = target as BaseProviderMultiAdapter<*>
                // bindingAdapterPosition is NO_POSITION while the item is being removed or
                // rebound, and the click is dropped in that case instead of indexing the data.
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // The provider is looked up by the holder's view type.
                    // getItemProvider is protected; this class shares the adapter's package.
                    @Suppress("INVISIBLE_REFERENCE")
                    val provider = owner.getItemProvider(holder.itemViewType) as BaseItemProvider<Any?>
                    // the header view is not part of the adapter's data
                    val index = position - (if (owner.hasHeaderLayout()) 1 else 0)
                    // With a header layout, adapter position 3 maps to data index 2; v is asserted
                    // non-null because the provider's onClick takes the clicked view.
                    provider.onClick(holder, v!!, owner.data[index], index)
                }
            }
            1 -> {
                val adapter = source as MultiItemTypeAdapter<*>
                val viewHolder = target as ViewHolder

                if (adapter.onItemClickListener != null) {
                    // headerViews.size() is subtracted so the position passed on counts data rows
                    // only, e.g. adapter position 4 with one header gives 3; nothing runs when no
                    // item listener is set.
                    val position = viewHolder.adapterPosition - adapter.headerViews.size()
                    adapter.onItemClickListener!!.onItemClick(position)
                }
            }

            2 -> {
                SelectGroupMemberAdapter.toggleSelection((source as SelectGroupMemberAdapter.GroupMemberViewHolder), (target as GroupMemberInfo), v)
            }

            3 -> {
                MultiCallVideoLayout.enlargeUser((source as MultiCallVideoLayout), (target as UserState.User), v)
            }

            4 -> {
                val popup = (source as ChatItemProvider).menuPopup
                // The menu popup is dismissed before the item's click runs, then a
                // "chat_activity_touch" event is posted through the shared pool with a null
                // payload.
                popup?.dismiss()
                val popupMenuItem = (target as PopupMenuItem)
                popupMenuItem.getIClick().onClick()
                ArrayPools.arrayPool.post(null, "chat_activity_touch")
            }

            5 -> {
                val provider = (source as ChatItemProvider)
                // Kind 5 treats the tap as a click on the sender, passing the message's fromUID
                // and false to the chat screen; the adapter's chatContext must be a ChatActivity.
                val adapter = provider.getAdapter() as MessageListAdapter
                val message = target as ChatMessage
                val uid = message.wkMsg.fromUID
                (adapter.chatContext as ChatActivity).onUserClick(uid, false)
            }

            6 -> {
                val activity = (source as TestActivity)
                val random = target as Random
                TestActivity.runRandomTest(activity, random)
            }

            7 -> {
                val appVersionModel = (source as AppVersion)
                // The dialog is closed only when is_force is not 1, so for a forced update this
                // tap leaves the dialog showing.
                if (appVersionModel.is_force != 1) {
                    val dialog = target as AlertDialog
                    dialog.dismiss()
                }
            }

            8 -> {
                val dialog = source as ButtonDialog
                val listener = target as View.OnClickListener
                // The caller's listener runs first with the same view, and only then is the dialog
                // closed with 1.
                listener.onClick(v)
                dialog.close(1)
            }

            9 -> {
                val view = (source as PopupMenuView)
                val popupWindow = view.popupWindow
                // If the popup window is already null, neither dismiss nor the menu item's click
                // runs.
                if (popupWindow != null) {
                    popupWindow.dismiss()
                    val menu = target as PopupMenuItem
                    menu.getIClick().onClick()
                }
            }

            10 -> {
                val popup = (source as MenuItemHolder).popup as MenuPopupView
                // beforeAction always runs before the pending action executes.
                popup.beforeAction.run()

                val action = target as PendingAction
                action.execute()
            }

            11 -> {
                val holder = (source as ForbiddenViewHolder)
                val url = target as String
                // The chosen string goes to onSelected first, then the tip view, if present, is
                // hidden.
                holder.onSelected.invoke(url)
                holder.tipView?.visibility = android.view.View.GONE
            }

            12 -> {
                val video = source as WKVideoContent
                // A local file is used only when localPath is set and the file still exists;
                // otherwise the server URL from AppConfig.resolveUrl is used.
                val videoPath = if (!TextUtils.isEmpty(video.localPath)) {
                    val file = java.io.File(video.localPath)
                    if (!file.exists()) {
                        AppConfig.resolveUrl(video.url)
                    } else {
                        video.localPath
                    }
                } else {
                    AppConfig.resolveUrl(video.url)
                }

                val adapter = target as MessageRecordAdapter
                val context = adapter.context
                // The preview item uses the same local-file test as videoPath: an existing local
                // file gives generateLocalMedia, anything else a remote media from the resolved
                // URL; the one-item list is opened at index 0.
                val previewVideoModel = (if (!TextUtils.isEmpty(video.localPath)) {
                    val file = java.io.File(video.localPath)
                    if (!file.exists()) {
                        LocalMedia.generateHttpAsLocalMedia(AppConfig.resolveUrl(video.url))
                    } else {
                        LocalMedia.generateLocalMedia(context, video.localPath)
                    }
                } else {
                    LocalMedia.generateHttpAsLocalMedia(AppConfig.resolveUrl(video.url))
                })
                val lists = ArrayList<LocalMedia>()
                lists.add(previewVideoModel)
                MediaPreviewHelper.openPreview(context, 0, lists, null)
            }

            14 -> {
                val context = (source as PinnedMessageAdapter).context
                val payload = (target as WKPinnedMsg.MessagesDTO).payload
                // Nothing is previewed when the pinned message has no payload; otherwise its url
                // is resolved and opened as a single remote media item at index 0.
                payload?.let {
                    val previewVideoModel = (LocalMedia.generateHttpAsLocalMedia(AppConfig.resolveUrl(it.url)))
                    val lists = ArrayList<LocalMedia>()
                    lists.add(previewVideoModel)
                    MediaPreviewHelper.openPreview(context, 0, lists, null)
                }
            }

            15 -> {
                val holder = source as CardMsgProvider
                val intent = android.content.Intent(holder.context, UserDetailActivity::class.java)
                val msg = target as WKCardContent
                intent.putExtra("uid", msg.uid)
                intent.putExtra("vercode", msg.vercode)
                intent.putExtra("name", msg.name)
                holder.context.startActivity(intent)
            }

            else -> {
                // Every kind without its own branch lands here and opens the forward detail screen
                // keyed by the message's clientMsgNO.
                val holder = source as MultiForwardMsgProvider
                val intent = android.content.Intent(holder.context, ChatMultiForwardDetailActivity::class.java)
                val msg = target as ChatMessage
                intent.putExtra("client_msg_no", msg.wkMsg.clientMsgNO)
                holder.context.startActivity(intent)
            }
        }
    }
}
