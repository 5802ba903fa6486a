package com.chat.uikit;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.config.AppConfig;
import com.chat.uikit.fragment.ChatFragment;

public class TabActivity extends AppCompatActivity {
    public static int currentIndex;

    /** Shows the conversation list: the stored conversations, then the server's if the boot info names it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatFragment chat = new ChatFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, chat).commitNow();
        ChatFragment.handleSync(chat);
        ChatFragment.handleBootInfo(chat, AppConfig.getBootInfo());
    }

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
