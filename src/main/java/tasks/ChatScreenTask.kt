package tasks

import com.chat.uikit.chat.ChatActivity
import conversation.ChatScreen
import uikit.actions.ChatMenuOwner

/** Runs once the album permissions are granted: kind 14 opens the album for the chat. */
class ChatScreenTask(val owner: ChatMenuOwner, val kind: Int, val chatScreen: ChatScreen, val isMulti: Boolean) : Runnable {
    override fun run() {
        if (kind == 14) owner.openMenuItem(chatScreen as ChatActivity, isMulti)
    }
}
