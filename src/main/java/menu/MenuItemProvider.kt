/*
 * Receives the chat activity to act on through handleActivity.
 */
package menu

import com.chat.uikit.chat.ChatActivity

interface MenuItemProvider {
    fun handleActivity(chatActivity: ChatActivity)
}
