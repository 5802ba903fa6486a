package com.google.android.exoplayer2;

import app.playback.EventDispatcher;

/** The player's media-period queue; c collects its analytics events. */
public final class f1_2 {
    public final EventDispatcher c;

    public f1_2(EventDispatcher c) {
        this.c = c;
    }
}
