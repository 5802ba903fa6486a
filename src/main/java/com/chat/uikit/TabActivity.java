package com.chat.uikit;

import androidx.appcompat.app.AppCompatActivity;

public class TabActivity extends AppCompatActivity {
    public static int currentIndex;

    // A full refresh rebuilds the screen, so every tab reloads.
    public void refresh(boolean all) {
        if (all) {
            recreate();
        }
    }
}
