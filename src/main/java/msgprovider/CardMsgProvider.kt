/*
 * Makes a tap on a card bubble build a DispatchClickListener from code 15, this provider and the
 * message content.
 */
package msgprovider

import android.view.View
import chatitem.ChatItemProvider
import chatitem.ChatMessage
import com.chad.library.adapter.base.DispatchClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.uikit.chat.msgmodel.WKCardContent
import com.lorvevan.wukongim.entity.WKMsg

/** A shared contact card; a tap on it opens that user's details. */
class CardMsgProvider : ChatItemProvider() {
    override val itemViewType: Int = WKMsg.TYPE_CARD

    /**
     * The as cast throws when the content is not a WKCardContent.
     */
    override fun bubbleClick(holder: BaseViewHolder, msg: ChatMessage): View.OnClickListener =
        DispatchClickListener(15, this, msg.wkMsg.baseContentMsgModel as WKCardContent)
}
