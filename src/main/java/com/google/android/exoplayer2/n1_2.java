package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

/** A child media source of the playlist: b its uid, c its active periods, d its first window index. */
public final class n1_2 {
    public final Object b;
    public final List<Object> c = new ArrayList<>();
    public int d;

    public n1_2(Object b) {
        this.b = b;
    }
}
