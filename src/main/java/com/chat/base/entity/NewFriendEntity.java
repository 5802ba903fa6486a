package com.chat.base.entity;

public class NewFriendEntity {
    public String apply_uid;
}
