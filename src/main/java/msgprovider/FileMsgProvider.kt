/*
 * Makes a tap on a file bubble build a MultiClickListener from this provider, code 5, the file
 * content and the message.
 */
package msgprovider

import android.view.View
import chatitem.ChatItemProvider
import chatitem.ChatMessage
import com.chad.library.adapter.base.MultiClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.msg.model.WKFileContent
import com.lorvevan.wukongim.entity.WKMsg

/** A file message; a tap on it opens the file's details. */
class FileMsgProvider : ChatItemProvider() {
    override val itemViewType: Int = WKMsg.TYPE_FILE

    /**
     * The as cast throws when the content is not a WKFileContent.
     */
    override fun bubbleClick(holder: BaseViewHolder, msg: ChatMessage): View.OnClickListener =
        MultiClickListener(this, 5, msg.wkMsg.baseContentMsgModel as WKFileContent, msg)
}
