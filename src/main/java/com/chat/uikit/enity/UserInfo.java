/*
 * Holds user-info reply fields, with the group membership as a nested GroupMember.
 */
package com.chat.uikit.enity;

public class UserInfo {
    public int limit;
    public int account_count;
    public boolean password_new_set;
    public GroupMember group_member;
}
