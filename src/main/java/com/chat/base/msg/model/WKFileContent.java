package com.chat.base.msg.model;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import java.io.Serializable;

/** A file message's content. */
public class WKFileContent extends WKMessageContent implements Serializable {
}
