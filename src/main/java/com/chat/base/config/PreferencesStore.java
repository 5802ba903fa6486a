/*
 * One shared store over the private SharedPreferences file "app_preferences", reached through the
 * app context in AppHolder. Each call looks the preferences up again, and every write goes through
 * apply, so it is queued and saved in the background.
 */
package com.chat.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppHolder;

/** The app's saved settings. */
public class PreferencesStore {
    private static final PreferencesStore INSTANCE = new PreferencesStore();

    public static PreferencesStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppHolder.instance.getContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string, as getInt's does as 0.
        return preferences().getString(key, "");
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    /**
     * The value comes before the key here, unlike putString and putBoolean.
     */
    public void putInt(int value, String key) {
        preferences().edit().putInt(key, value).apply();
    }

    /** True until the key is set: a flag that starts out pending. */
    public boolean getBoolean(String key) {
        return preferences().getBoolean(key, true);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
