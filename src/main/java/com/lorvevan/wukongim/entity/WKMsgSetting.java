/*
 * Per-message send settings. WKMsg and WKSendOptions each create one up front.
 */
package com.lorvevan.wukongim.entity;

public class WKMsgSetting {
    public int receipt;
}
