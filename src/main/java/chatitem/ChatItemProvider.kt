package chatitem

import android.widget.PopupWindow
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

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
}
