/*
 * Runnable that passes one forwarded DRM session event to the event dispatcher of the Playlist in
 * holder.secondary. kind decides whether the session is reported as started, finished or ended,
 * for the window index and period id in pair.
 */
package com.google.android.exoplayer2;

import android.util.Pair;

import com.google.android.exoplayer2.source.MediaPeriodId;

import app.dispatch.DispatchHolder;
import app.playback.EventDispatcher;

/** Delivers a forwarded DRM session event to the playlist's dispatcher: kind 0 started, 1 finished, 2 ended. */
public final class ForwardedSessionEvent implements Runnable {
    private final DispatchHolder holder;
    private final Pair<?, ?> pair;
    private final int kind;

    public ForwardedSessionEvent(DispatchHolder holder, Pair<?, ?> pair, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = ((Playlist) holder.secondary).eventDispatcher;
        // Unboxing the Integer means a null first element throws NullPointerException when the
        // task runs.
        int index = (Integer) pair.first;
        MediaPeriodId periodId = (MediaPeriodId) pair.second;
        // Kinds 0 and 1 are checked first. Every other value falls through to onSessionEnded.
        if (kind == 0) {
            dispatcher.onSessionStarted(index, periodId);
        } else if (kind == 1) {
            dispatcher.onFinished(index, periodId);
        } else {
            dispatcher.onSessionEnded(index, periodId);
        }
    }
}
