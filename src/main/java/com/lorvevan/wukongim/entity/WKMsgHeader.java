package com.lorvevan.wukongim.entity;

/** A message's header flags, carried along when the message is sent again. */
public class WKMsgHeader {
}
