package drm;

import com.google.android.exoplayer2.source.MediaPeriodId;

/** DRM session events for one window index and period; each defaults to doing nothing. */
public interface SessionEventListener {
    default void onProgress(int windowIndex, MediaPeriodId periodId, int state) {}

    default void onSessionStarted(int windowIndex, MediaPeriodId periodId) {}

    default void onFinished(int windowIndex, MediaPeriodId periodId) {}

    default void onSessionEnded(int windowIndex, MediaPeriodId periodId) {}

    default void onError(int windowIndex, MediaPeriodId periodId, Exception error) {}
}
