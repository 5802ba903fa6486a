package com.lorvevan.wukongim.msgmodel;

public class WKVideoContent extends WKMessageContent {
    /** The video file on this device, if it was sent or saved here. */
    public String localPath;
    public String url;
}
