package com.lorvevan.wukongim.msgmodel;

/** A message of several parts under one title. */
public class WKMixedMessageContent extends WKMessageContent {
    public Content content = new Content();

    public static class Content {
        public String title;
    }
}
