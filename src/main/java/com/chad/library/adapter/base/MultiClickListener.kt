/*
 * Dispatches clicks for chat, bill, menu and file rows by the integer kind, casting holder, owner
 * and extra to the types each kind expects. The secondary constructors fix the kind and the
 * argument order for kinds 1, 2 and 4, so those callers cannot pass a mismatched kind; other kinds
 * go through the primary constructor and must supply matching objects. Any kind above 5 or below 0
 * is handled as a call message and starts a call from the chat screen.
 */
package com.chad.library.adapter.base

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msg.model.WKFileContent
import com.chat.base.msg.model.WKRTCContent
import com.chat.redenvelop.model.BillMultiItem
import com.chat.uikit.chat.ChatActivity
import com.chat.uikit.chat.FileDetailActivity
import bill.BillRecordAdapter
import chatadapter.MessageListAdapter
import chatitem.ChatItemProvider
import chatitem.ChatMessage
import pool.ArrayPools
import ui.HostActivity
import java.util.ArrayList
import msgprovider.CallMsgProvider
import msgprovider.FileMsgProvider
import popup.MenuDialog
import popup.MenuPopupView
import popupmenu.MenuItemHolder
import request.QrCodeRequest
import selection.SelectionHandler

class MultiClickListener constructor(val holder: Any, val kind: Int, val owner: Any, val extra: Any) : View.OnClickListener {

    /**
     * Kind 1 stores the provider as owner and the message as extra, so the click reaches
     * ChatItemProvider.onItemClick with the holder and message.
     */
    constructor(
        provider: ChatItemProvider,
        holder: BaseViewHolder,
        message: ChatMessage
    ) : this(holder, 1, provider, message)

    /**
     * Kind 2 stores the holder in the holder slot and the record as extra, which the branch hands
     * to the adapter's listener.
     */
    constructor(adapter: BillRecordAdapter, record: BillMultiItem.Record, holder: BaseViewHolder) : this(holder, 2, adapter, record)
    /**
     * The last list argument is not stored; only selected reaches the click as extra.
     */
    constructor(
        dialog: MenuDialog,
        handler: SelectionHandler,
        selected: ArrayList<Any?>,
        list: ArrayList<Any?>
    ) : this(dialog, 4, handler, selected)

    override fun onClick(v: android.view.View) {
        when (kind) {
            0 -> {
                val viewHolder = holder as BaseViewHolder
                val adapter = owner as BaseProviderMultiAdapter<*>
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // the header view is not part of the adapter's data
                    adapter.data[position - (if (adapter.hasHeaderLayout()) 1 else 0)]
                }
            }
            1 -> {
                (owner as ChatItemProvider).onItemClick(holder as BaseViewHolder, extra as ChatMessage)
            }
            2 -> {
                val listener = (owner as BillRecordAdapter).listener
                (holder as BaseViewHolder).adapterPosition
                listener.onRecordClick(extra as BillMultiItem.Record)
            }
            3 -> {
                // Kind 3 runs the popup's beforeAction, then dispatches a QR-code parse request
                // for the first bitmap in extra under "parse_qrcode"; owner must be a HostActivity
                // and extra must hold at least one bitmap.
                val popup = (holder as MenuItemHolder).popup as MenuPopupView
                popup.beforeAction.run()
                val context = owner as Context
                ArrayPools.arrayPool.dispatch(QrCodeRequest(context as HostActivity, (extra as Array<Bitmap>)[0], true, null), "parse_qrcode")
            }
            4 -> {
                (holder as MenuDialog).dismiss()
                (owner as SelectionHandler).onSelected(extra as ArrayList<Any?>)
            }
            5 -> {
                val context = (holder as FileMsgProvider).context
                val channelID = (extra as ChatMessage).wkMsg.channelID
                val intent = Intent(context, FileDetailActivity::class.java)
                // The file content travels as an Intent extra, alongside the message's channel ID.
                intent.putExtra("content", owner as WKFileContent)
                intent.putExtra("channelId", channelID)
                context.startActivity(intent)
            }

            else -> {
                // Any call type other than exactly "video" is treated as audio, e.g. null or
                // "Video" both give "audio".
                val callType = if ("video" == (holder as WKRTCContent).callType) "video" else "audio"
                val adapter = (owner as CallMsgProvider).getAdapter() as MessageListAdapter
                val wkMsg = (extra as ChatMessage).wkMsg
                (adapter.chatContext as ChatActivity).startCall(callType)
            }
        }


    }

}
