/*
 * Two limit values; hideFriendOnlineState is a boxed Integer, so it can be null.
 */
package com.chat.base.entity;

public class UserLimit {
    public Integer hideFriendOnlineState;
    public int uploadDocument;
}
