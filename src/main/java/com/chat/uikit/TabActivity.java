package com.chat.uikit;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.chat.base.config.AppConfig;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.fragment.MyFragment;
import com.google.android.material.bottomappbar.CallbackDispatcher;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import actions.PlaybackHolder;

public class TabActivity extends AppCompatActivity {
    public static int currentIndex;

    /**
     * The tabs (the conversation list, the contacts and the user's own page) above the bottom
     * navigation. The list shows the stored conversations, then the server's if the boot info names it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.tabContent);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        BottomNavigationView navigation = new BottomNavigationView(this);
        int[] labels = {R.string.tab_chats, R.string.tab_contacts, R.string.tab_me};
        for (int i = 0; i < labels.length; i++) {
            navigation.getMenu().add(0, i, i, labels[i]);
        }
        navigation.setOnItemSelectedListener(new PlaybackHolder(this));
        ((MenuBuilder) navigation.getMenu()).setCallback(new CallbackDispatcher(navigation, 0));
        root.addView(navigation);
        setContentView(root);
        FragmentManager manager = getSupportFragmentManager();
        // A recreated screen has its tabs back from the fragment manager, and stays on its tab.
        if (manager.findFragmentByTag("0") == null) {
            manager.beginTransaction().add(R.id.tabContent, new ChatFragment(), "0")
                    .add(R.id.tabContent, new ContactsFragment(), "1")
                    .add(R.id.tabContent, new MyFragment(), "2").commitNow();
            currentIndex = 0;
        }
        navigation.setSelectedItemId(currentIndex);
        ChatFragment chat = (ChatFragment) manager.findFragmentByTag("0");
        ChatFragment.handleSync(chat);
        ChatFragment.handleBootInfo(chat, AppConfig.getBootInfo());
    }

    /** A bottom-navigation tap: the tapped item's tab becomes the current one, the only one shown. */
    public static boolean handleMenuItem(TabActivity activity, MenuItem item) {
        currentIndex = item.getOrder();
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < 3; i++) {
            if (i == currentIndex) {
                transaction.show(manager.findFragmentByTag(String.valueOf(i)));
            } else {
                transaction.hide(manager.findFragmentByTag(String.valueOf(i)));
            }
        }
        transaction.commitNow();
        return true;
    }

    // A full refresh rebuilds the screen, so every tab reloads.
    public void refresh(boolean all) {
        if (all) {
            recreate();
        }
    }
}
