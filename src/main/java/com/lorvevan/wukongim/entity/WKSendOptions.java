/*
 * Options for sending. setting starts non-null, so receipt can be set directly.
 */
package com.lorvevan.wukongim.entity;

public class WKSendOptions {
    public WKMsgSetting setting = new WKMsgSetting();
}
