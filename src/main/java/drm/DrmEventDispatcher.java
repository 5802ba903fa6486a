/*
 * Binds a window index and a media period to a listener list, so that each dispatch method
 * forwards one event with those two values to every listener in list order. The list is
 * copy-on-write, so each loop iterates a snapshot. Listeners added or removed during a dispatch
 * take effect only from the next event.
 */
package drm;

import com.google.android.exoplayer2.source.MediaPeriodId;

import java.util.concurrent.CopyOnWriteArrayList;

import mediasource.MediaEventListener;

/** Sends a media source's DRM session events to its listeners for one window index and period. */
public final class DrmEventDispatcher {
    public final CopyOnWriteArrayList<?> handlerList;
    public final int windowIndex;
    public final MediaPeriodId periodId;

    public DrmEventDispatcher(CopyOnWriteArrayList<?> handlerList, int windowIndex, MediaPeriodId periodId) {
        this.handlerList = handlerList;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
    }

    public void dispatchUpstreamDiscarded(int state) {
        // Each element must be a MediaEventListener; the cast fails otherwise, and no listener
        // after that element is called.
        for (Object listener : handlerList) {
            ((MediaEventListener) listener).onUpstreamDiscarded(windowIndex, periodId, state);
        }
    }

    public void dispatchLoadFailed(Exception error) {
        for (Object listener : handlerList) {
            ((MediaEventListener) listener).onLoadFailed(windowIndex, periodId, error);
        }
    }

    public void dispatchLoadCanceled() {
        for (Object listener : handlerList) {
            ((MediaEventListener) listener).onLoadCanceled(windowIndex, periodId);
        }
    }

    public void dispatchDataLoadStarted() {
        for (Object listener : handlerList) {
            ((MediaEventListener) listener).onDataLoadStarted(windowIndex, periodId);
        }
    }

    public void dispatchLoadAborted() {
        for (Object listener : handlerList) {
            ((MediaEventListener) listener).onLoadAborted(windowIndex, periodId);
        }
    }
}
