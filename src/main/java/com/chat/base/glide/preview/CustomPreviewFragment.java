package com.chat.base.glide.preview;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

import app.dispatch.DispatchHolder;

public class CustomPreviewFragment extends PictureSelectorPreviewFragment {
    /** The previewed messages (primary) and the chat preview callback (secondary); null outside a chat. */
    public DispatchHolder messageData;
}
