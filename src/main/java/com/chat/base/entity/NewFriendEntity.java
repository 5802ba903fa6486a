package com.chat.base.entity;

public class NewFriendEntity {
    public String apply_uid;
    public String apply_name;
    public String token;
    /** 0 while the request waits, 1 once agreed. */
    public int status;
}
