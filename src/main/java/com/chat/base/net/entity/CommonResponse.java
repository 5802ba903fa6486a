/*
 * A generic server reply: a status number and a message.
 */
package com.chat.base.net.entity;

public class CommonResponse {
    public int status;
    public String msg;
}
