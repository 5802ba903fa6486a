package com.lorvevan.wukongim.entity;

/** A robot stored on this device, with the version of its menus. */
public class WKRobot {
    public String robotID;
    public long version;
    public String username;
    public String placeholder;
    public int inlineOn;
    public int status;
    public String createdAT;
    public String updatedAT;

    public WKRobot() {
    }

    public WKRobot(String robotID, long version) {
        this.robotID = robotID;
        this.version = version;
    }
}
