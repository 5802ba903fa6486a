package app.errors;

import com.google.android.exoplayer2.source.MediaPeriodId;

/** The window index and period that a media-source error is about. */
public class ErrorEvent {
    public final int index;
    public final MediaPeriodId periodId;

    public ErrorEvent(int index, MediaPeriodId periodId) {
        this.index = index;
        this.periodId = periodId;
    }
}
