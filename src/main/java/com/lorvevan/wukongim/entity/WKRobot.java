package com.lorvevan.wukongim.entity;

/** A robot stored on this device, with the version of its menus. */
public class WKRobot {
    public String robotID;
    public long version;

    public WKRobot(String robotID, long version) {
        this.robotID = robotID;
        this.version = version;
    }
}
