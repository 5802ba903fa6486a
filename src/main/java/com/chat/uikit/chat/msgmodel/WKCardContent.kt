package com.chat.uikit.chat.msgmodel

import com.lorvevan.wukongim.msgmodel.WKMessageContent

/** A shared contact card. */
class WKCardContent(var uid: String = "", var vercode: String = "", var name: String = "") : WKMessageContent()
