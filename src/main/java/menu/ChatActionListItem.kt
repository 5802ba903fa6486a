/*
 * Wraps one popup menu click handler.
 */
package menu

import com.chat.base.entity.PopupMenuItem

class ChatActionListItem(val click: PopupMenuItem.IClick)
