/*
 * Runnable that passes one forwarded load error to onLoadError on the event dispatcher of the
 * Playlist in holder.secondary. It carries the load info, the media data, the IOException and the
 * canceled flag.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

import java.io.IOException;

import app.dispatch.DispatchHolder;

/** Delivers a forwarded load error to the playlist's dispatcher. */
public final class ForwardedLoadError implements Runnable {
    private final DispatchHolder holder;
    private final Pair<?, ?> pair;
    private final LoadEventInfo info;
    private final MediaLoadData data;
    private final IOException error;
    private final boolean canceled;

    /**
     * The constructor only stores its arguments. Nothing is sent until run is called, on whichever
     * thread runs the task.
     */
    public ForwardedLoadError(DispatchHolder holder, Pair<?, ?> pair, LoadEventInfo info, MediaLoadData data, IOException error, boolean canceled, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.info = info;
        this.data = data;
        this.error = error;
        this.canceled = canceled;
    }

    /**
     * pair.first must be an Integer window index and pair.second a MediaPeriodId. A pair of other
     * types fails with ClassCastException here, not at construction.
     */
    @Override
    public void run() {
        ((Playlist) holder.secondary).eventDispatcher.onLoadError((Integer) pair.first, (MediaPeriodId) pair.second, info, data, error, canceled);
    }
}
