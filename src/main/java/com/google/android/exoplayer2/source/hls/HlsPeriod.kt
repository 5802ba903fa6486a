package com.google.android.exoplayer2.source.hls

import com.google.android.exoplayer2.source.TrackGroupArray

/** The HLS media period's preparation state: r wrappers still preparing, s their merged track groups. */
class n_2(@JvmField val q: Callback, @JvmField val t: Array<Wrapper>) {
    @JvmField
    var r: Int = t.size

    @JvmField
    var s: TrackGroupArray? = null

    interface Callback {
        fun onPrepared(period: n_2)

        fun onContinueLoading(period: n_2)
    }

    /** A sample-stream wrapper; I holds its track groups once prepared. */
    class Wrapper {
        lateinit var I: TrackGroupArray

        fun a() = check(::I.isInitialized)
    }
}
