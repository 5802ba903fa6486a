/*
 * Saves the app config as JSON under "app_config"; a null config stores an empty string.
 */
package com.chat.base.config;

import com.alibaba.fastjson.JSON;
import com.chat.base.entity.WKAPPConfig;

public class ConfigManager {
    public static void saveAppConfig(WKAPPConfig config) {
        PreferencesStore.getInstance().putString("app_config", config == null ? "" : JSON.toJSONString(config));
    }
}
