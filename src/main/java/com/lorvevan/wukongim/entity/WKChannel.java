/*
 * A channel's data as held by ChannelManager, which keys each channel by channelType and
 * channelID. Both constructors leave every other field at its default.
 */
package com.lorvevan.wukongim.entity;

import java.util.HashMap;

public class WKChannel {
    public String channelID;
    public byte channelType;
    public String channelName;
    public String channelRemark;
    public String avatar;
    /** 1 normal; 0 and 2 limit sending (see the chat panel). */
    public int status;
    public int online;
    public int flame;
    public int flameSecond;
    public java.util.HashMap<String, Object> remoteExtraMap;
    public int top;
    public int receipt;
    public String avatarCacheKey;
    public int robot;
    public int follow;
    public HashMap<String, Object> localExtra;

    public WKChannel() {
    }

    /**
     * ChannelManager uses this form for a channel it did not know before, so only the key fields
     * are set.
     */
    public WKChannel(String channelID, byte channelType) {
        this.channelID = channelID;
        this.channelType = channelType;
    }
}
