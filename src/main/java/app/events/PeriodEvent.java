package app.events;

import com.google.android.exoplayer2.source.MediaPeriodId;

/** The window index and period that a media-source event is about. */
public class PeriodEvent {
    public final int index;
    public final MediaPeriodId periodId;

    public PeriodEvent(int index, MediaPeriodId periodId) {
        this.index = index;
        this.periodId = periodId;
    }
}
