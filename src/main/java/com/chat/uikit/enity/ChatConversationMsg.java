package com.chat.uikit.enity;

import com.lorvevan.wukongim.entity.WKUIConversationMsg;

/** A row of the chat list. */
public class ChatConversationMsg {
    public WKUIConversationMsg uiConversationMsg;
    /** 1 while the channel has a call going on. */
    public int isCalling;
    /** The channel's pin flag as the list was last sorted by. */
    public int isTop;
    public boolean isRefreshChannelInfo;
    public boolean isResetCounter;

    public ChatConversationMsg(WKUIConversationMsg uiConversationMsg) {
        this.uiConversationMsg = uiConversationMsg;
    }
}
