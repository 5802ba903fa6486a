package com.google.android.exoplayer2;

import app.playback.EventDispatcher;

/** The player's media-period queue; eventDispatcher collects its analytics events. */
public final class PeriodQueue {
    public final EventDispatcher eventDispatcher;

    public PeriodQueue(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
