/*
 * Keeps robots and their menus in copy-on-write lists, so lookups walk a snapshot while saves
 * replace entries. A robot is unique by id, and a menu by robot id and command.
 */
package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.entity.WKRobot;
import com.lorvevan.wukongim.entity.WKRobotMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The robots stored on this device. */
public class RobotManager {
    public final List<WKRobot> robots = new CopyOnWriteArrayList<>();
    public final List<WKRobotMenu> menus = new CopyOnWriteArrayList<>();

    /** Stores the robot, replacing the one of the same id. */
    public void save(WKRobot robot) {
        // When no robot has this id, the lookup gives null and removing null changes nothing, so
        // the robot is just added.
        robots.remove(getWithRobotID(robot.robotID));
        robots.add(robot);
    }

    public WKRobot getWithRobotID(String robotID) {
        for (WKRobot robot : robots) {
            if (robot.robotID.equals(robotID)) {
                return robot;
            }
        }
        return null;
    }

    /**
     * Results follow the stored order, not the order of robotIDs; ids with no stored robot are
     * skipped.
     */
    public List<WKRobot> getWithRobotIds(List<String> robotIDs) {
        List<WKRobot> list = new ArrayList<>();
        for (WKRobot robot : robots) {
            if (robotIDs.contains(robot.robotID)) {
                list.add(robot);
            }
        }
        return list;
    }

    public void saveOrUpdateRobots(List<WKRobot> list) {
        for (WKRobot robot : list) {
            save(robot);
        }
    }

    /** Stores the menus, each replacing the one of the same robot and command. */
    public void saveOrUpdateRobotMenus(List<WKRobotMenu> list) {
        for (WKRobotMenu menu : list) {
            // Every stored menu with the same robot and command is removed; a later menu in the
            // same list replaces an earlier one.
            for (WKRobotMenu old : menus) {
                if (old.robotID.equals(menu.robotID) && old.cmd.equals(menu.cmd)) {
                    menus.remove(old);
                }
            }
            menus.add(menu);
        }
    }
}
