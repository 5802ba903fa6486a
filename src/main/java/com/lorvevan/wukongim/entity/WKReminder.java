/*
 * A reminder tied to one message in a channel, located by channel key, messageSeq and messageID.
 */
package com.lorvevan.wukongim.entity;

public class WKReminder {
    public long reminderID;
    public String channelID;
    public byte channelType;
    public long messageSeq;
    public int type;
    public int isLocate;
    public String text;
    public long version;
    public String messageID;
    public String uid;
    public int done;
    public Object data;
    public String publisher;
}
