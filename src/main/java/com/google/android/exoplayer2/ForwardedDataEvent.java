/*
 * Runnable that passes one forwarded media-data event to the event dispatcher of the Playlist held
 * in holder.secondary, and kind picks the callback. The pair carries the window index as an
 * Integer in first and the MediaPeriodId in second. Both are cast only when run is called.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

import app.dispatch.DispatchHolder;
import app.playback.EventDispatcher;

/** Delivers a forwarded media-data event to the playlist's dispatcher: kind 0 response, 1 upstream ready. */
public final class ForwardedDataEvent implements Runnable {
    private final DispatchHolder holder;
    private final Pair<?, ?> pair;
    private final MediaLoadData data;
    private final int kind;

    public ForwardedDataEvent(DispatchHolder holder, Pair<?, ?> pair, MediaLoadData data, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The playlist is read from the holder when the task runs, not when it is built, so the
        // event goes to whatever holder.secondary holds at that moment.
        EventDispatcher dispatcher = ((Playlist) holder.secondary).eventDispatcher;
        // Only kind 0 reports a response. Every other value, not just 1, goes to onUpstreamReady.
        if (kind == 0) {
            dispatcher.onResponse((Integer) pair.first, (MediaPeriodId) pair.second, data);
        } else {
            dispatcher.onUpstreamReady((Integer) pair.first, (MediaPeriodId) pair.second, data);
        }
    }
}
