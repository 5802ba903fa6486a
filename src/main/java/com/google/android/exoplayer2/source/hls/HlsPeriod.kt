package com.google.android.exoplayer2.source.hls

import com.google.android.exoplayer2.source.TrackGroupArray

/** The HLS media period's preparation state: the wrappers still preparing, and their merged track groups. */
class HlsPeriod(@JvmField val callback: Callback, @JvmField val wrappers: Array<Wrapper>) {
    @JvmField
    var pendingPrepareCount: Int = wrappers.size

    @JvmField
    var trackGroups: TrackGroupArray? = null

    interface Callback {
        fun onPrepared(period: HlsPeriod)

        fun onContinueLoading(period: HlsPeriod)
    }

    /** A sample-stream wrapper; trackGroups holds its track groups once prepared. */
    class Wrapper {
        lateinit var trackGroups: TrackGroupArray

        fun assertIsPrepared() = check(::trackGroups.isInitialized)
    }
}
