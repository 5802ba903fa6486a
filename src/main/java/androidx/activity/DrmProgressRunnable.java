/*
 * Delivers a stored progress state when run, usually later on another thread. It casts the
 * holder's secondary object to a playlist and passes the pair's Integer and media period id, plus
 * the state, to its event dispatcher. The casts fail at run time if other types are stored.
 */
package androidx.activity;

import android.util.Pair;

import com.google.android.exoplayer2.Playlist;
import com.google.android.exoplayer2.source.MediaPeriodId;

import app.dispatch.DispatchHolder;

/** Delivers a forwarded DRM session progress state to the playlist's dispatcher. */
public final class DrmProgressRunnable implements Runnable {
    private final DispatchHolder holder;
    private final Pair<?, ?> pair;
    private final int state;

    public DrmProgressRunnable(DispatchHolder holder, Pair<?, ?> pair, int state, int kind) {
        this.holder = holder;
        this.pair = pair;
        this.state = state;
    }

    @Override
    public void run() {
        ((Playlist) holder.secondary).eventDispatcher.onProgress((Integer) pair.first, (MediaPeriodId) pair.second, state);
    }
}
