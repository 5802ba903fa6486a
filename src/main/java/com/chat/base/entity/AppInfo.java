/*
 * Plain data holder with a single public app_id string.
 */
package com.chat.base.entity;

public class AppInfo {
    public String app_id;
}
