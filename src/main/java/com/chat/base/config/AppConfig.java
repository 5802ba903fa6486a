package com.chat.base.config;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chat.base.racing.models.BootInfo;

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

    public static void saveBootInfo(BootInfo bootInfo) {
        PreferencesStore.getInstance().putString("boot_info", JSON.toJSONString(bootInfo));
    }

    /** The boot info saved last, or null if none is. */
    public static BootInfo getBootInfo() {
        String json = PreferencesStore.getInstance().getString("boot_info");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, BootInfo.class);
    }
}
