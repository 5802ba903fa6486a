/*
 * Plain holder of a single authcode string, with no logic.
 */
package com.chat.base.entity;

public class AuthInfo {
    public String authcode;
}
