package com.lorvevan.wukongim.msgmodel;

public class WKMessageContent {
}
