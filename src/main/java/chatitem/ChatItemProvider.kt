package chatitem

import android.content.res.Resources
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.chat.base.config.UserConfig
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvevan.wukongim.entity.WKMsg

/** A message row of the chat list: the message's display text; kinds with their own bubble extend it. */
open class ChatItemProvider : BaseItemProvider<ChatMessage>() {
    /** The long-press menu now shown over this row, if any. */
    var menuPopup: PopupWindow? = null

    override val itemViewType: Int = 0
    override val layoutId: Int = android.R.layout.simple_list_item_1

    /** A tap on this row's bubble; kinds that react to it override this. */
    open fun onItemClick(holder: BaseViewHolder, msg: ChatMessage) {
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage) {
        helper.setText(android.R.id.text1, item.wkMsg.baseContentMsgModel?.displayContent)
    }

    /** The bubble of a kind with its own layout; null for the plain text row. */
    open fun inflateView(rootView: LinearLayout, fromType: WKChatIteMsgFromType): View? = null

    /** Binds a row made by [inflateView]: its time label, then its content. */
    open fun onBindView(position: Int, rootView: View, msg: ChatMessage, fromType: WKChatIteMsgFromType) {
        setupTimeLayout(rootView, fromType, msg)
        bindViewContent(position, rootView, msg, fromType)
    }

    open fun bindViewContent(position: Int, view: View, msg: ChatMessage, fromType: WKChatIteMsgFromType) {
    }

    open fun setupTimeLayout(view: View, fromType: WKChatIteMsgFromType, msg: ChatMessage) {
    }

    /** Marks the bubble of a message that was searched for, once. */
    fun highlightView(view: View, msg: ChatMessage) {
        view.setBackgroundColor(0x40FFC940)
        msg.highlighted = false
    }

    companion object {
        /** The logged-in user's own messages are sent; all others received. */
        @JvmStatic
        fun getMsgFromType(msg: WKMsg): WKChatIteMsgFromType =
            if (msg.fromUID != null && msg.fromUID == UserConfig.getUid()) WKChatIteMsgFromType.SEND else WKChatIteMsgFromType.RECEIVED

        /** A bubble takes at most two thirds of the screen's width. */
        @JvmStatic
        fun getBubbleWidth(fromType: WKChatIteMsgFromType, msg: ChatMessage): Int = Resources.getSystem().displayMetrics.widthPixels * 2 / 3
    }
}
