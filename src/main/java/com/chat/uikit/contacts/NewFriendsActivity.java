package com.chat.uikit.contacts;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.base.WKBaseActivity;

import app.chat.listener.NewFriendsClickListener;
import newfriends.NewFriendsAdapter;

public class NewFriendsActivity extends WKBaseActivity {
    public NewFriendsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewFriendsAdapter(new NewFriendsClickListener(this));
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }
}
