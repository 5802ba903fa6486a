package com.google.android.exoplayer2;

import android.util.Pair;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

import java.io.IOException;

import app.dispatch2.DispatchHolder;

/** Delivers a forwarded load error to the playlist's dispatcher. */
public final class l1_2 implements Runnable {
    private final DispatchHolder holder;
    private final Pair<?, ?> pair;
    private final LoadEventInfo info;
    private final MediaLoadData data;
    private final IOException error;
    private final boolean canceled;

    public l1_2(DispatchHolder holder, Pair<?, ?> pair, LoadEventInfo info, MediaLoadData data, IOException error, boolean canceled, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.info = info;
        this.data = data;
        this.error = error;
        this.canceled = canceled;
    }

    @Override
    public void run() {
        ((o1_2) holder.secondary).h.onLoadError((Integer) pair.first, (MediaPeriodId) pair.second, info, data, error, canceled);
    }
}
