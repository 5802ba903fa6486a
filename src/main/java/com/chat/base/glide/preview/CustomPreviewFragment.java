package com.chat.base.glide.preview;

import com.luck.picture.lib.PictureSelectorPreviewFragment;

import app.dispatch2.DispatchHolder;

/** The media preview of chat messages; messageData holds the previewed messages. */
public class CustomPreviewFragment extends PictureSelectorPreviewFragment {
    public DispatchHolder messageData;
}
