/*
 * Plain fields for an app version, its download URL, update text and is_force.
 */
package com.chat.base.entity;

public class AppVersion {
    public String app_version;
    public String download_url;
    public String update_desc;
    public int is_force;
}
