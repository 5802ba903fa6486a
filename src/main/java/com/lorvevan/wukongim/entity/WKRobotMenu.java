package com.lorvevan.wukongim.entity;

/** A robot's menu command stored on this device. */
public class WKRobotMenu {
    public String robotID;
    public String cmd;
    public String remark;
    public String type;
    public String createdAT;
    public String updatedAT;
}
