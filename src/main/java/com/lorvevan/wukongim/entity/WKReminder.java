package com.lorvevan.wukongim.entity;

public class WKReminder {
    public long reminderID;
    public String channelID;
    public byte channelType;
    public int done;
}
