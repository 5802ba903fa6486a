package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.HandlerWrapper;

import app.playback.EventDispatcher;

/** The playlist: its events go to eventDispatcher, posted on playbackHandler. */
public final class Playlist {
    public final EventDispatcher eventDispatcher;
    public final HandlerWrapper playbackHandler;

    public Playlist(EventDispatcher eventDispatcher, HandlerWrapper playbackHandler) {
        this.eventDispatcher = eventDispatcher;
        this.playbackHandler = playbackHandler;
    }
}
