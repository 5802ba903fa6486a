/*
 * Runnable that passes one forwarded load event to the event dispatcher of the Playlist in
 * holder.secondary, and kind chooses started, canceled or completed. Each call receives the same
 * window index, period id, load info and media data.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

import app.dispatch.DispatchHolder;
import app.playback.EventDispatcher;

/** Delivers a forwarded load event to the playlist's dispatcher: kind 0 started, 1 canceled, 2 completed. */
public final class ForwardedLoadEvent implements Runnable {
    private final DispatchHolder holder;
    private final Pair<?, ?> pair;
    private final LoadEventInfo info;
    private final MediaLoadData data;
    private final int kind;

    public ForwardedLoadEvent(DispatchHolder holder, Pair<?, ?> pair, LoadEventInfo info, MediaLoadData data, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.info = info;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = ((Playlist) holder.secondary).eventDispatcher;
        // The Integer cast is unboxed to int, so a null first element throws NullPointerException
        // before any callback runs.
        int index = (Integer) pair.first;
        MediaPeriodId periodId = (MediaPeriodId) pair.second;
        // Only kinds 0 and 1 are matched directly. Any other value, including negative ones, is
        // reported as completed. For example, kind 5 calls onLoadCompleted.
        if (kind == 0) {
            dispatcher.onLoadStarted(index, periodId, info, data);
        } else if (kind == 1) {
            dispatcher.onLoadCanceled(index, periodId, info, data);
        } else {
            dispatcher.onLoadCompleted(index, periodId, info, data);
        }
    }
}
