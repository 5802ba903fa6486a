package com.lorvevan.wukongim.msgmodel;

import com.lorvevan.wukongim.entity.WKReply;

import java.util.List;

public class WKMessageContent {
    /** The text that stands for the message in lists. */
    public String displayContent;
    public int mentionAll;
    /** The uids that the message mentions. */
    public List<String> mentionInfo;
    /** The message that this one replies to, if any. */
    public WKReply reply;
    public List<WKMsgEntity> entities;
}
