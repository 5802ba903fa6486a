package com.chat.base.glide.preview;

import androidx.fragment.app.Fragment;

import app.dispatch2.DispatchHolder;

public class CustomPreviewFragment extends Fragment {
    /** The previewed messages (primary) and the chat preview callback (secondary); null outside a chat. */
    public DispatchHolder messageData;
}
