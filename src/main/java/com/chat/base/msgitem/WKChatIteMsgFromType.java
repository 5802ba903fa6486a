package com.chat.base.msgitem;

/** Which side of the chat a message row stands on. */
public enum WKChatIteMsgFromType {
    SEND, RECEIVED
}
