package chatadapter

import android.content.Context
import chatitem.ChatMessage
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.lorvevan.wukongim.entity.WKMsg

/** The chat screen's message list; each message type is drawn by the provider registered for it. */
class MessageListAdapter(@JvmField val chatContext: Context) : BaseProviderMultiAdapter<ChatMessage>() {
    enum class RefreshType { status }

    /** A type without a provider of its own is shown as text. */
    override fun getItemType(data: List<ChatMessage>, position: Int): Int =
        data[position].wkMsg.type.takeIf { getItemProvider(it) != null } ?: WKMsg.TYPE_TEXT

    /** Redraws only the given part of the row. */
    fun refresh(position: Int, type: RefreshType) {
        notifyItemChanged(position, type)
    }
}
