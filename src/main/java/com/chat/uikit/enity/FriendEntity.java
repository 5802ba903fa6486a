/*
 * A plain holder of a user's uid, name and remark.
 */
package com.chat.uikit.enity;

public class FriendEntity {
    public String uid;
    public String name;
    public String remark;
}
