package com.lorvevan.wukongim.entity;

import com.lorvevan.wukongim.WKIM;

public class WKUIConversationMsg {
    public String channelID;
    public byte channelType;
    public int unreadCount;

    public WKChannel getWkChannel() {
        return WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
    }
}
