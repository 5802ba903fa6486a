package com.chat.redenvelop.model;

public class UserInfo {
    public boolean password_new_set;
    /** The wallet balance in hundredths. */
    public long account_count;
}
