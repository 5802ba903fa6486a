package dash

import com.google.android.exoplayer2.util.SntpClient

/**
 * What a DASH source waits on while its NTP time offset loads: once resolved, the offset is handed
 * to [source] and its manifest is processed again.
 */
class TimeOffsetCallback(val source: Source) {

    interface Source {
        fun onTimeOffsetResolved(elapsedRealtimeOffsetMs: Long)
        fun processManifest(scanForPeriods: Boolean)
    }

    fun onResolved() {
        source.onTimeOffsetResolved(SntpClient.getElapsedRealtimeOffsetMs())
        source.processManifest(true)
    }
}
