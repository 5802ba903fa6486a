/*
 * Plain record of the logged-in user. UserConfig stores it as JSON through fastjson and reads it
 * back, so these public field names are its stored keys.
 */
package com.chat.base.entity;

public class UserInfoEntity {
    public String uid;
    public String username;
    public String name;
    public String token;
    public String phone;
    public String loginStr;
    public int limit;
    public int account_count;
    public boolean password_new_set;
    public int type;
    public String lock_screen_pwd;
    public int lock_after_minute;
    public int sex;
    public String rsa_public_key;
    public String vercode;
}
