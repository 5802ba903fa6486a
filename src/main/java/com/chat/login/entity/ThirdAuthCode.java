/*
 * Plain holder of a single authcode string, with no logic.
 */
package com.chat.login.entity;

public class ThirdAuthCode {
    public String authcode;
}
