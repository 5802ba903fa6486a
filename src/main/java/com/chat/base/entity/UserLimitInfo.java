/*
 * Holds one boxed Integer limit, which, unlike an int, can be null.
 */
package com.chat.base.entity;

public class UserLimitInfo {
    public Integer limit;
}
