package com.chat.uikit.setting;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

/** The theme settings screen: its switch turns dark mode on or off. */
public class WKThemeSettingActivity extends AppCompatActivity {
    public static void onThemeSwitch(WKThemeSettingActivity activity, boolean isChecked) {
        AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
