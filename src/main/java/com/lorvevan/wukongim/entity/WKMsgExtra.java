package com.lorvevan.wukongim.entity;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

/** What the server added to a message after it was sent, such as an edit of its content. */
public class WKMsgExtra {
    public String contentEdit;
    public WKMessageContent contentEditMsgModel;
}
