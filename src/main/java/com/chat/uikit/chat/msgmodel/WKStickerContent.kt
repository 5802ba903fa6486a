/*
 * Message content carrying a sticker's emojiId, which is null by default.
 */
package com.chat.uikit.chat.msgmodel

import com.lorvevan.wukongim.msgmodel.WKMessageContent

class WKStickerContent(var emojiId: String? = null) : WKMessageContent()
