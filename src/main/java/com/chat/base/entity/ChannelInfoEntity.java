package com.chat.base.entity;

/** A channel's settings record as the server sends it. */
public class ChannelInfoEntity {
}
