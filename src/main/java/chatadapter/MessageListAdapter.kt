package chatadapter

import android.content.Context
import chatitem.ChatMessage
import com.chad.library.adapter.base.f_2

/** The chat screen's message list; each message type is drawn by the provider registered for it. */
class MessageListAdapter(val chatContext: Context) : f_2<ChatMessage>() {
    /** The chat screen, under the name the previews read. */
    @JvmField
    val activity: Context = chatContext

    enum class RefreshType { status }

    override fun getItemType(data: List<ChatMessage>, position: Int): Int = data[position].wkMsg.type

    /** Redraws only the given part of the row. */
    fun refresh(position: Int, type: RefreshType) {
        notifyItemChanged(position, type)
    }
}
