/*
 * Receives a media-source error with its window index and period.
 */
package app.errors;

import com.google.android.exoplayer2.source.MediaPeriodId;

public interface ErrorListener {
    void onError(int index, MediaPeriodId periodId, Exception error);
}
