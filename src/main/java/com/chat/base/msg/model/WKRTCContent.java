package com.chat.base.msg.model;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

/** A call record message: callType is "video" or "audio". */
public class WKRTCContent extends WKMessageContent {
    public String callType;
}
