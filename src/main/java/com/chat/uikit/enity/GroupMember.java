package com.chat.uikit.enity;

/** A user's membership in a group, as the user-info reply carries it. */
public class GroupMember {
    public String uid;
    public String group_no;
    public String name;
    public String username;
    public String remark;
    public String invite_uid;
    public int role;
    public int status;
    public int is_deleted;
    public int robot;
    public long version;
    public long forbidden_expir_time;
    public String created_at;
    public String updated_at;
}
