package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

/** A child media source of the playlist: its uid, its active periods and its first window index. */
public final class ChildSource {
    public final Object uid;
    public final List<Object> activePeriodIds = new ArrayList<>();
    public int firstWindowIndex;

    public ChildSource(Object uid) {
        this.uid = uid;
    }
}
