/*
 * Fans events out to one listener list, chosen by runtime type. Errors go to
 * app.errors.ErrorListener listeners, and load responses go to app.media.MediaEventListener
 * listeners. Each is wrapped in a DispatchRunnable with an event carrying the index and period id,
 * and it runs at once on the calling thread. The player and the period tracker are stored but not
 * read here.
 */
package app.playback;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.Player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callbacks.DispatchRunnable;
import app.errors.ErrorEvent;
import app.events.PeriodEvent;
import drm.SessionEventListener;
import source.LoadEventListener;

/**
 * The player's event collector: it keeps the media-period queue tracker and hands media-source
 * responses and errors on to its listeners.
 */
public class EventDispatcher implements LoadEventListener, SessionEventListener {
    public final Player player;
    public final androidx.camera.camera2.internal.PeriodTracker periodTracker;
    /**
     * Copy-on-write, so listeners can be added or removed while a dispatch loop runs without a
     * ConcurrentModificationException; each loop sees the list as it was when it started.
     */
    public final List<Object> listeners = new CopyOnWriteArrayList<>();

    public EventDispatcher(Player player, androidx.camera.camera2.internal.PeriodTracker periodTracker) {
        this.player = player;
        this.periodTracker = periodTracker;
    }

    /**
     * Listeners of other types are skipped. With no matching listener, the error simply goes
     * nowhere.
     */
    public void dispatchError(int index, MediaPeriodId periodId, Exception error) {
        for (Object listener : listeners) {
            if (listener instanceof app.errors.ErrorListener) {
                new DispatchRunnable(new ErrorEvent(index, periodId), 19, listener, error).run();
            }
        }
    }

    @Override
    public void onResponse(int index, MediaPeriodId periodId, MediaLoadData loadData) {
        for (Object listener : listeners) {
            if (listener instanceof app.media.MediaEventListener) {
                new DispatchRunnable(new PeriodEvent(index, periodId), 18, listener, loadData).run();
            }
        }
    }
}
