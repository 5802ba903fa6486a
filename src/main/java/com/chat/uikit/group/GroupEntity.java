/*
 * A plain holder for a group's number, name and version, with no logic.
 */
package com.chat.uikit.group;

public class GroupEntity {
    public String group_no;
    public String name;
    public long version;
}
