package com.google.android.exoplayer2;

import android.util.Pair;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

import app.dispatch2.DispatchHolder;
import app.playback.EventDispatcher;

/** Delivers a forwarded media-data event to the playlist's dispatcher: kind 0 response, 1 upstream ready. */
public final class k1_2 implements Runnable {
    private final DispatchHolder holder;
    private final Pair<?, ?> pair;
    private final MediaLoadData data;
    private final int kind;

    public k1_2(DispatchHolder holder, Pair<?, ?> pair, MediaLoadData data, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void run() {
        EventDispatcher dispatcher = ((o1_2) holder.secondary).h;
        if (kind == 0) {
            dispatcher.onResponse((Integer) pair.first, (MediaPeriodId) pair.second, data);
        } else {
            dispatcher.onUpstreamReady((Integer) pair.first, (MediaPeriodId) pair.second, data);
        }
    }
}
