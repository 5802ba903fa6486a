package mediasource

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaPeriodId
import java.io.IOException

/** Load and DRM events of a media source for one window index and period; each defaults to doing nothing. */
interface MediaEventListener {
    fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {}

    fun onRequestStarted(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {}

    fun onLoadRetried(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {}

    fun onLoadError(windowIndex: Int, mediaPeriodId: MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {}

    fun onMediaLoaded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData) {}

    fun onLoadEnded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: MediaLoadData) {}

    /** DRM: a session was acquired in the given state. */
    fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodId?, mediaLoadData: Int) {}

    /** DRM: the session manager failed. */
    fun onLoadFailed(windowIndex: Int, mediaPeriodId: MediaPeriodId?, error: Exception) {}

    fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {}

    fun onDataLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {}

    fun onLoadAborted(windowIndex: Int, mediaPeriodId: MediaPeriodId?) {}
}
