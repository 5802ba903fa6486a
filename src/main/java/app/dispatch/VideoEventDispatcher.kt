package app.dispatch

import android.os.Handler
import com.google.android.exoplayer2.video.VideoRendererEventListener

/** Hands video renderer events to the listener on the handler's thread. */
class VideoEventDispatcher(
    @JvmField val handler: Handler?,
    @JvmField val listener: VideoRendererEventListener?,
)
