package msgprovider

import android.view.View
import chatitem.ChatItemProvider
import chatitem.ChatMessage
import com.chad.library.adapter.base.DispatchClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvevan.wukongim.entity.WKMsg

/** Merged forwarded messages; a tap on them opens the merged messages. */
class MultiForwardMsgProvider : ChatItemProvider() {
    override val itemViewType: Int = WKMsg.TYPE_MULTI_FORWARD

    // DispatchClickListener opens the merged messages for any kind without a branch of its own.
    override fun bubbleClick(holder: BaseViewHolder, msg: ChatMessage): View.OnClickListener =
        DispatchClickListener(16, this, msg)
}
