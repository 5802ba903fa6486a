/*
 * Every method has an empty default body, so implementers override only the callbacks they need.
 * Each callback identifies the load by window index and media period id.
 */
package source;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

import java.io.IOException;

/** Load events of a media source for one window index and period; each defaults to doing nothing. */
public interface LoadEventListener {
    default void onLoadStarted(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData) {}

    default void onLoadCompleted(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData) {}

    default void onLoadCanceled(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData) {}

    /**
     * Carries the IOException and a flag telling whether the load was also canceled.
     */
    default void onLoadError(int windowIndex, MediaPeriodId periodId, LoadEventInfo loadInfo, MediaLoadData loadData, IOException error, boolean canceled) {}

    /**
     * Unlike the load callbacks above, this and onUpstreamReady carry no LoadEventInfo, only the
     * media load data.
     */
    default void onResponse(int windowIndex, MediaPeriodId periodId, MediaLoadData loadData) {}

    default void onUpstreamReady(int windowIndex, MediaPeriodId periodId, MediaLoadData loadData) {}
}
