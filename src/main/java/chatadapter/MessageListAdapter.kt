package chatadapter

import android.content.Context
import chatitem.ChatMessage
import com.chad.library.adapter.base.BaseProviderMultiAdapter

/** The chat screen's message list; each message type is drawn by the provider registered for it. */
class MessageListAdapter(val chatContext: Context) : BaseProviderMultiAdapter<ChatMessage>() {
    enum class RefreshType { status }

    override fun getItemType(data: List<ChatMessage>, position: Int): Int = data[position].wkMsg.type

    /** Redraws only the given part of the row. */
    fun refresh(position: Int, type: RefreshType) {
        notifyItemChanged(position, type)
    }
}
