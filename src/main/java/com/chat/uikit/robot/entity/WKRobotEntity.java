package com.chat.uikit.robot.entity;

/** A robot and the version of it that this device holds, as sent to the robot sync. */
public class WKRobotEntity {
    public String robot_id;
    public long version;

    public WKRobotEntity() {
    }

    public WKRobotEntity(String robot_id, long version) {
        this.robot_id = robot_id;
        this.version = version;
    }
}
