package msgprovider

import android.view.View
import chatitem.ChatItemProvider
import chatitem.ChatMessage
import com.chad.library.adapter.base.MultiClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msg.model.WKRTCContent
import com.lorvevan.wukongim.entity.WKMsg

/** A call record; a tap on it starts a call of the same type. */
class CallMsgProvider : ChatItemProvider() {
    override val itemViewType: Int = WKMsg.TYPE_CALL

    // MultiClickListener starts the call for any kind without a branch of its own.
    override fun bubbleClick(holder: BaseViewHolder, msg: ChatMessage): View.OnClickListener =
        MultiClickListener(msg.wkMsg.baseContentMsgModel as WKRTCContent, 6, this, msg)
}
