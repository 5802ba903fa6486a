package com.chat.base.config;

/** App-wide settings: the API base URL and the logged-in user. */
public final class Config {
    public static String baseUrl = "";

    public static String uid() {
        return UserConfig.getUid();
    }
}
