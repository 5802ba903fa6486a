package com.chat.base.entity;

/** The app settings that the server sends; it is saved as it came, as JSON. */
public class WKAPPConfig {
}
