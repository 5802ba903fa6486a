package com.chat.uikit;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

public class TabActivity extends AppCompatActivity {
    public static int currentIndex;

    /** A bottom-navigation tap: the tapped item's tab becomes the current one. */
    public static boolean handleMenuItem(TabActivity activity, MenuItem item) {
        currentIndex = item.getOrder();
        return true;
    }

    // A full refresh rebuilds the screen, so every tab reloads.
    public void refresh(boolean all) {
        if (all) {
            recreate();
        }
    }
}
