package analytics;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

/** What a playback session recorded: the last load's data type, its error and the frame counts. */
public class PlaybackMetrics implements AnalyticsListener {
    public int loadType;
    public PlaybackException playbackError;
    public int droppedTotal;
    public int skippedTotal;
}
