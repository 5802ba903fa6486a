package mediasource

import com.google.android.exoplayer2.source.MediaPeriodId
import drm.DrmEventDispatcher
import events.EventDispatcher
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A media source made of child sources. Child events are passed on to this source's listeners
 * after the child's window index, period id and media times are mapped; by default they are kept.
 */
open class CompositeSource {
    @JvmField
    val sourceEvents = EventDispatcher(CopyOnWriteArrayList<MediaEventListener>(), 0, null, 0)

    @JvmField
    val drmEvents = DrmEventDispatcher(CopyOnWriteArrayList<MediaEventListener>(), 0, null)

    /** The period id in this source for a child's period id, or null when it has none. */
    open fun mapPeriodId(childSource: Any?, periodId: MediaPeriodId): MediaPeriodId? = periodId

    open fun mapWindowIndex(windowIndex: Int, childSource: Any?): Int = windowIndex

    open fun mapTime(timeMs: Long, childSource: Any?): Long = timeMs
}
