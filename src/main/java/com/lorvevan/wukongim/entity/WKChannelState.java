package com.lorvevan.wukongim.entity;

/** A channel's live state; calling is 1 while a call goes on in it. */
public class WKChannelState {
    public String channel_id;
    public int calling;
}
