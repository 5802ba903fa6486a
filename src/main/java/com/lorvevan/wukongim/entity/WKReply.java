package com.lorvevan.wukongim.entity;

/** The message that a message replies to. */
public class WKReply {
    public String message_id;
}
