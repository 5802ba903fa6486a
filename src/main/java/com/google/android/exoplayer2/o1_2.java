package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.HandlerWrapper;

import app.playback.EventDispatcher;

/** The playlist: its events go to h, posted on the playback handler i. */
public final class o1_2 {
    public final EventDispatcher h;
    public final HandlerWrapper i;

    public o1_2(EventDispatcher h, HandlerWrapper i) {
        this.h = h;
        this.i = i;
    }
}
