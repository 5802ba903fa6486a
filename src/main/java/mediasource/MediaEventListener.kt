package mediasource

import java.io.IOException

/** Load and DRM events of a media source for one window index and period; each defaults to doing nothing. */
interface MediaEventListener {
    fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?, loadEventInfo: LoadInfo, mediaLoadData: MediaLoadInfo) {}

    fun onRequestStarted(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?, loadEventInfo: LoadInfo, mediaLoadData: MediaLoadInfo) {}

    fun onLoadRetried(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?, loadEventInfo: LoadInfo, mediaLoadData: MediaLoadInfo) {}

    fun onLoadError(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?, loadEventInfo: LoadInfo, mediaLoadData: MediaLoadInfo, error: IOException, wasCanceled: Boolean) {}

    fun onMediaLoaded(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?, mediaLoadData: MediaLoadInfo) {}

    fun onLoadEnded(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?, mediaLoadData: MediaLoadInfo) {}

    /** DRM: a session was acquired in the given state. */
    fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?, mediaLoadData: Int) {}

    /** DRM: the session manager failed. */
    fun onLoadFailed(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?, error: Exception) {}

    fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?) {}

    fun onDataLoadStarted(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?) {}

    fun onLoadAborted(windowIndex: Int, mediaPeriodId: MediaPeriodIdentity?) {}
}
