/*
 * One row of the conversation list. getWkChannel returns the channel set here if there is one, and
 * otherwise asks ChannelManager using channelID and channelType.
 */
package com.lorvevan.wukongim.entity;

import com.lorvevan.wukongim.WKIM;

public class WKUIConversationMsg {
    public String channelID;
    public byte channelType;
    public int unreadCount;

    private WKChannel wkChannel;
    private WKMsg wkMsg;

    public void setWkMsg(WKMsg wkMsg) {
        this.wkMsg = wkMsg;
    }

    /** The conversation's last message. */
    public WKMsg getWkMsg() {
        return wkMsg;
    }

    public void setWkChannel(WKChannel wkChannel) {
        this.wkChannel = wkChannel;
    }

    public WKChannel getWkChannel() {
        // The fallback is null when ChannelManager has no such channel. Its result is not stored
        // here, so each call looks it up again.
        return wkChannel != null ? wkChannel : WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
    }
}
