package chatitem

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chat.base.config.UserConfig
import com.chat.base.entity.PopupMenuItem
import com.chat.base.msgitem.WKChatIteMsgFromType
import com.chad.library.adapter.base.DispatchClickListener
import com.chad.library.adapter.base.MultiClickListener
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvevan.wukongim.entity.WKMsg
import menu.ChatMenuItem
import uikit.actions.ChatMenuHandler
import uikit.actions.ChatMenuOwner

/**
 * A message row of the chat list: its sender, then its bubble, the message's display text; kinds
 * with their own bubble extend it.
 */
open class ChatItemProvider : BaseItemProvider<ChatMessage>() {
    /** The long-press menu now shown over this row, if any. */
    var menuPopup: PopupWindow? = null

    override val itemViewType: Int = WKMsg.TYPE_TEXT
    override val layoutId: Int = android.R.layout.simple_list_item_1

    /** A tap on this row's bubble; kinds that react to it override this. */
    open fun onItemClick(holder: BaseViewHolder, msg: ChatMessage) {
    }

    /** What a tap on the bubble does: by default [onItemClick]. */
    open fun bubbleClick(holder: BaseViewHolder, msg: ChatMessage): View.OnClickListener = MultiClickListener(this, holder, msg)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.addView(TextView(context))
        row.addView(inflateView(row, WKChatIteMsgFromType.RECEIVED) ?: TextView(context))
        return BaseViewHolder(row)
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage) {
        val row = helper.itemView as LinearLayout
        val sender = row.getChildAt(0) as TextView
        val msg = item.wkMsg
        sender.text = msg.getFrom()?.channelName ?: msg.getMemberOfFrom()?.memberName ?: msg.fromUID
        sender.setOnClickListener(DispatchClickListener(5, this, item))
        val bubble = row.getChildAt(1)
        bubble.setOnClickListener(bubbleClick(helper, item))
        bubble.setOnLongClickListener { showMenu(it, item) }
        onBindView(helper.bindingAdapterPosition, bubble, item, getMsgFromType(msg))
    }

    /** The message's menu (ChatMenuHandler 16) over the bubble; a message without one shows none. */
    private fun showMenu(bubble: View, item: ChatMessage): Boolean {
        val entry = ChatMenuHandler(ChatMenuOwner.instance, 16).invoke(item.wkMsg) as ChatMenuItem? ?: return false
        val view = TextView(context)
        view.text = entry.text
        view.setOnClickListener(DispatchClickListener(4, this, PopupMenuItem(0, entry.icon) { entry.listener?.invoke(item.wkMsg) }))
        menuPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        menuPopup?.showAsDropDown(bubble)
        return true
    }

    /** The bubble of a kind with its own layout; null for the plain text row. */
    open fun inflateView(rootView: LinearLayout, fromType: WKChatIteMsgFromType): View? = null

    /** Binds a row made by [inflateView]: its time label, then its content. */
    open fun onBindView(position: Int, rootView: View, msg: ChatMessage, fromType: WKChatIteMsgFromType) {
        setupTimeLayout(rootView, fromType, msg)
        bindViewContent(position, rootView, msg, fromType)
    }

    /** The plain row's bubble shows the message's display text. */
    open fun bindViewContent(position: Int, view: View, msg: ChatMessage, fromType: WKChatIteMsgFromType) {
        (view as? TextView)?.text = msg.wkMsg.baseContentMsgModel?.displayContent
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
