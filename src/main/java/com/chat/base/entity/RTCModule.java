package com.chat.base.entity;

/** The call service's settings that the server hands out: the SDK app id and the user's signature. */
public class RTCModule {
    public String appId;
    public String sign;
}
