package com.chat.base.config;

public class AppConfig {
    /** The app's API address, ending with "/". */
    public static String baseUrl = "";

    /** A full URL as given; a path taken relative to the API address. */
    public static String resolveUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return baseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }
}
