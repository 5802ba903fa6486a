/*
 * A chat message: its keys, sender, status, content and settings. setting and header start as new
 * objects, so they are non-null unless replaced. The sending channel and member are kept private
 * behind plain getters and setters.
 */
package com.lorvevan.wukongim.entity;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

public class WKMsg {
    public static final int STATUS_SENDING = 0;
    public static final int STATUS_FAIL = 2;
    /** Content types: the kind of message, which picks the row that shows it. */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_CARD = 7;
    public static final int TYPE_FILE = 8;
    public static final int TYPE_CALL = 9;
    public static final int TYPE_MULTI_FORWARD = 11;

    public int type;
    public String channelID;
    public String fromUID;
    public String clientMsgNO;
    public String messageID;
    public byte channelType;
    public int status;
    public WKMessageContent baseContentMsgModel;
    /**
     * Starts non-null, so setting.receipt can be read without a null check.
     */
    public WKMsgSetting setting = new WKMsgSetting();
    public WKMsgHeader header = new WKMsgHeader();
    /** The content as the server sent it, JSON. */
    public String content;
    public WKMsgExtra remoteExtra;
    /**
     * May be null. Unlike WKUIConversationMsg.getWkChannel, getFrom never looks the channel up in
     * ChannelManager.
     */
    private WKChannel from;
    private WKChannelMember memberOfFrom;

    public void setFrom(WKChannel from) {
        this.from = from;
    }

    public WKChannel getFrom() {
        return from;
    }

    public void setMemberOfFrom(WKChannelMember memberOfFrom) {
        this.memberOfFrom = memberOfFrom;
    }

    public WKChannelMember getMemberOfFrom() {
        return memberOfFrom;
    }
}
