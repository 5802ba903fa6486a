package com.chat.uikit.enity;

import com.lorvevan.wukongim.entity.WKUIConversationMsg;

/** A row of the chat list. */
public class ChatConversationMsg {
    public WKUIConversationMsg uiConversationMsg;
    /** 1 while the channel has a call going on. */
    public int isCalling;

    public ChatConversationMsg(WKUIConversationMsg uiConversationMsg) {
        this.uiConversationMsg = uiConversationMsg;
    }
}
