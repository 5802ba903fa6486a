/*
 * Binds a window index, a media period and a media time offset to a listener list. Each dispatch
 * method forwards one load event to every listener in list order, with the index and period placed
 * before the event's own arguments. Because the list is copy-on-write, a dispatch iterates a
 * snapshot, so a listener added during a dispatch first hears the next event.
 */
package events;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import mediasource.MediaEventListener;

/** Sends a media source's load events to its listeners for one window index and period. */
public final class EventDispatcher {
    public final CopyOnWriteArrayList<?> listenerList;
    public final int windowIndex;
    public final MediaPeriodId periodId;
    public final long mediaTimeOffsetMs;

    public EventDispatcher(CopyOnWriteArrayList<?> listenerList, int windowIndex, MediaPeriodId periodId, long mediaTimeOffsetMs) {
        this.listenerList = listenerList;
        this.windowIndex = windowIndex;
        this.periodId = periodId;
        this.mediaTimeOffsetMs = mediaTimeOffsetMs;
    }

    public void dispatchLoadStarted(LoadEventInfo info, MediaLoadData data) {
        // Each element must be a MediaEventListener; the cast fails otherwise, and the listeners
        // after that element miss the event.
        for (Object listener : listenerList) {
            ((MediaEventListener) listener).onLoadStarted(windowIndex, periodId, info, data);
        }
    }

    public void dispatchRequestStarted(LoadEventInfo info, MediaLoadData data) {
        for (Object listener : listenerList) {
            ((MediaEventListener) listener).onRequestStarted(windowIndex, periodId, info, data);
        }
    }

    public void dispatchLoadRetried(LoadEventInfo info, MediaLoadData data) {
        for (Object listener : listenerList) {
            ((MediaEventListener) listener).onLoadRetried(windowIndex, periodId, info, data);
        }
    }

    /**
     * The IOException and the wasCanceled flag are forwarded as given, so that listeners can tell
     * a canceled load from a failed one.
     */
    public void dispatchLoadError(LoadEventInfo info, MediaLoadData data, IOException error, boolean wasCanceled) {
        for (Object listener : listenerList) {
            ((MediaEventListener) listener).onLoadError(windowIndex, periodId, info, data, error, wasCanceled);
        }
    }

    public void dispatchMediaLoaded(MediaLoadData data) {
        for (Object listener : listenerList) {
            ((MediaEventListener) listener).onMediaLoaded(windowIndex, periodId, data);
        }
    }

    public void dispatchLoadEnded(MediaLoadData data) {
        for (Object listener : listenerList) {
            ((MediaEventListener) listener).onLoadEnded(windowIndex, periodId, data);
        }
    }
}
