package com.lorvevan.wukongim.entity;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

public class WKMsg {
    public int type;
    public WKMessageContent baseContentMsgModel;
}
