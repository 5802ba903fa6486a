package com.google.android.exoplayer2

import android.os.Bundle
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.Util

// The names under which q1_2 rebuilds ExoPlayer's Bundleable objects: the keys are the ones that
// each class's toBundle writes.

typealias f_2 = Bundleable

typealias c2_2 = Rating

/** A Bundleable.Creator whose fromBundle is written as b. */
interface e : Bundleable.Creator<Bundleable> {
    fun b(bundle: Bundle): f_2

    override fun fromBundle(bundle: Bundle): Bundleable = b(bundle)
}

fun <T : Bundleable> Bundleable.Creator<T>.b(bundle: Bundle): T = fromBundle(bundle)

fun Bundleable.Creator<*>.read(bundle: Bundle): Bundleable = fromBundle(bundle)

object n0_2 {
    @JvmField
    val g: Bundleable.Creator<HeartRating> = HeartRating.CREATOR
}

object p1_2 {
    @JvmField
    val e: Bundleable.Creator<PercentageRating> = PercentageRating.CREATOR
}

object f2_2 {
    @JvmField
    val e: String = Util.intToStringMaxRadix(1)
    @JvmField
    val f: String = Util.intToStringMaxRadix(2)
    @JvmField
    val g: Bundleable.Creator<StarRating> = StarRating.CREATOR
}

fun f2_2(maxStars: Int) = StarRating(maxStars)

fun f2_2(maxStars: Int, starRating: Float) = StarRating(maxStars, starRating)

object g2_2 {
    @JvmField
    val e: String = Util.intToStringMaxRadix(1)
    @JvmField
    val f: String = Util.intToStringMaxRadix(2)
    @JvmField
    val g: Bundleable.Creator<ThumbRating> = ThumbRating.CREATOR
}

fun g2_2() = ThumbRating()

fun g2_2(isThumbsUp: Boolean) = ThumbRating(isThumbsUp)

object i2_2 {
    @JvmField
    val h: String = Util.intToStringMaxRadix(0)
    @JvmField
    val i: String = Util.intToStringMaxRadix(1)
    @JvmField
    val j: String = Util.intToStringMaxRadix(2)
    @JvmField
    val k: String = Util.intToStringMaxRadix(3)
    @JvmField
    val l: String = Util.intToStringMaxRadix(4)
}

fun i2_2() = Timeline.Period()

fun Timeline.Period.i(id: Any?, uid: Any?, windowIndex: Int, durationUs: Long, positionInWindowUs: Long,
    adPlaybackState: AdPlaybackState, isPlaceholder: Boolean): Timeline.Period =
    set(id, uid, windowIndex, durationUs, positionInWindowUs, adPlaybackState, isPlaceholder)

object j2_2 {
    // A window read back from a bundle has no uid of its own.
    @JvmField
    val s: Any = Timeline.Window.SINGLE_WINDOW_UID
    @JvmField
    val u: String = Util.intToStringMaxRadix(1)
    @JvmField
    val v: String = Util.intToStringMaxRadix(2)
    @JvmField
    val w: String = Util.intToStringMaxRadix(3)
    @JvmField
    val x: String = Util.intToStringMaxRadix(4)
    @JvmField
    val y: String = Util.intToStringMaxRadix(5)
    @JvmField
    val z: String = Util.intToStringMaxRadix(6)
    @JvmField
    val A: String = Util.intToStringMaxRadix(7)
    @JvmField
    val B: String = Util.intToStringMaxRadix(8)
    @JvmField
    val C: String = Util.intToStringMaxRadix(9)
    @JvmField
    val D: String = Util.intToStringMaxRadix(10)
    @JvmField
    val E: String = Util.intToStringMaxRadix(11)
    @JvmField
    val F: String = Util.intToStringMaxRadix(12)
    @JvmField
    val G: String = Util.intToStringMaxRadix(13)
}

fun j2_2() = Timeline.Window()

fun Timeline.Window.b(uid: Any, mediaItem: MediaItem?, manifest: Any?, presentationStartTimeMs: Long,
    windowStartTimeMs: Long, elapsedRealtimeEpochOffsetMs: Long, isSeekable: Boolean, isDynamic: Boolean,
    liveConfiguration: MediaItem.LiveConfiguration?, defaultPositionUs: Long, durationUs: Long,
    firstPeriodIndex: Int, lastPeriodIndex: Int, positionInFirstPeriodUs: Long): Timeline.Window =
    set(uid, mediaItem, manifest, presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs,
        isSeekable, isDynamic, liveConfiguration, defaultPositionUs, durationUs, firstPeriodIndex, lastPeriodIndex,
        positionInFirstPeriodUs)

var Timeline.Window.l: Boolean
    get() = isPlaceholder
    set(value) {
        isPlaceholder = value
    }

object l2_2 {
    @JvmField
    val f: String = Util.intToStringMaxRadix(0)
    @JvmField
    val g: String = Util.intToStringMaxRadix(1)
    @JvmField
    val h: String = Util.intToStringMaxRadix(3)
    @JvmField
    val i: String = Util.intToStringMaxRadix(4)
}

fun l2_2(group: TrackGroup, adaptiveSupported: Boolean, trackSupport: IntArray, trackSelected: BooleanArray) =
    Tracks.Group(group, adaptiveSupported, trackSupport, trackSelected)
