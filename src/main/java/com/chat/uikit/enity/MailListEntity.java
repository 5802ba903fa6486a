package com.chat.uikit.enity;

/** A phone contact who uses the app; vercode comes with the entry and is sent with a friend request. */
public class MailListEntity {
    public String uid;
    public String vercode;
}
