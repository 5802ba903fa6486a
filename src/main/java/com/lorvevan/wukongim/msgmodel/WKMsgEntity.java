package com.lorvevan.wukongim.msgmodel;

/** A marked range of a message's text, such as a mention whose value is the mentioned uid. */
public class WKMsgEntity {
    public String type;
    public String value;
}
