/*
 * Holds nested types for a pinned message's payload: width, height, local path and URL.
 */
package com.chat.uikit.enity;

public class WKPinnedMsg {
    public static class MessagesDTO {
        public PayloadDTO payload;
    }

    public static class PayloadDTO {
        public int width;
        public int height;
        public String localPath;
        public String url;
    }
}
