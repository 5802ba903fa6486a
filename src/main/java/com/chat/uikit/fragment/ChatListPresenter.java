package com.chat.uikit.fragment;

import androidx.recyclerview.widget.RecyclerView;

/** Moves the chat fragment's conversation list. */
public class ChatListPresenter {
    RecyclerView list;

    public void scrollTo(int position) {
        if (list != null) {
            list.scrollToPosition(position);
        }
    }
}
