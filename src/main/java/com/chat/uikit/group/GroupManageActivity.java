/*
 * A screen whose whole content is a vertical list of whatever the GroupManagerAdapter holds.
 */
package com.chat.uikit.group;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.base.WKBaseActivity;

import adapter.GroupManagerAdapter;

/** A group's managers. */
public class GroupManageActivity extends WKBaseActivity {
    public static int initMarker;
    public final GroupManagerAdapter managerAdapter = new GroupManagerAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built in code and becomes the entire content view, so no layout file is
        // inflated.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Items come from managerAdapter, a public field that other code fills.
        recyclerView.setAdapter(managerAdapter);
        setContentView(recyclerView);
    }
}
