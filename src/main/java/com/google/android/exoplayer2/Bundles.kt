/*
 * Key strings for reading the bundles of several ExoPlayer classes. Each key is a small field
 * index written in base 36 by Util.intToStringMaxRadix. Because of @JvmField, each key is a static
 * field on its object, so Java reads it without going through INSTANCE.
 */
package com.google.android.exoplayer2

import com.google.android.exoplayer2.util.Util

// The keys that ExoPlayer's Bundleable classes keep private and that MultiCallback reads their
// bundles by: each is the one that the class's toBundle writes.

object StarRatingKeys {
    /**
     * The rating keys start at index 1, so index 0 is not among them.
     */
    @JvmField
    val FIELD_MAX_STARS: String = Util.intToStringMaxRadix(1)
    @JvmField
    val FIELD_STAR_RATING: String = Util.intToStringMaxRadix(2)
}

/**
 * Uses the same two key strings as StarRatingKeys, which works only because the two read different
 * bundles.
 */
object ThumbRatingKeys {
    @JvmField
    val FIELD_RATED: String = Util.intToStringMaxRadix(1)
    @JvmField
    val FIELD_IS_THUMBS_UP: String = Util.intToStringMaxRadix(2)
}

object PeriodKeys {
    @JvmField
    val FIELD_WINDOW_INDEX: String = Util.intToStringMaxRadix(0)
    @JvmField
    val FIELD_DURATION_US: String = Util.intToStringMaxRadix(1)
    @JvmField
    val FIELD_POSITION_IN_WINDOW_US: String = Util.intToStringMaxRadix(2)
    @JvmField
    val FIELD_PLACEHOLDER: String = Util.intToStringMaxRadix(3)
    @JvmField
    val FIELD_AD_PLAYBACK_STATE: String = Util.intToStringMaxRadix(4)
}

object WindowKeys {
    @JvmField
    val FIELD_MEDIA_ITEM: String = Util.intToStringMaxRadix(1)
    @JvmField
    val FIELD_PRESENTATION_START_TIME_MS: String = Util.intToStringMaxRadix(2)
    @JvmField
    val FIELD_WINDOW_START_TIME_MS: String = Util.intToStringMaxRadix(3)
    @JvmField
    val FIELD_ELAPSED_REALTIME_EPOCH_OFFSET_MS: String = Util.intToStringMaxRadix(4)
    @JvmField
    val FIELD_IS_SEEKABLE: String = Util.intToStringMaxRadix(5)
    @JvmField
    val FIELD_IS_DYNAMIC: String = Util.intToStringMaxRadix(6)
    @JvmField
    val FIELD_LIVE_CONFIGURATION: String = Util.intToStringMaxRadix(7)
    @JvmField
    val FIELD_IS_PLACEHOLDER: String = Util.intToStringMaxRadix(8)
    @JvmField
    val FIELD_DEFAULT_POSITION_US: String = Util.intToStringMaxRadix(9)
    /**
     * Index 10 gives the key "a", and indices 11 to 13 below give "b", "c" and "d", not two-digit
     * strings.
     */
    @JvmField
    val FIELD_DURATION_US: String = Util.intToStringMaxRadix(10)
    @JvmField
    val FIELD_FIRST_PERIOD_INDEX: String = Util.intToStringMaxRadix(11)
    @JvmField
    val FIELD_LAST_PERIOD_INDEX: String = Util.intToStringMaxRadix(12)
    @JvmField
    val FIELD_POSITION_IN_FIRST_PERIOD_US: String = Util.intToStringMaxRadix(13)
}

object TracksGroupKeys {
    @JvmField
    val FIELD_TRACK_GROUP: String = Util.intToStringMaxRadix(0)
    @JvmField
    val FIELD_TRACK_SUPPORT: String = Util.intToStringMaxRadix(1)
    /**
     * Index 2 is skipped here. A key is matched by its string, so closing the gap would change
     * which key is read.
     */
    @JvmField
    val FIELD_TRACK_SELECTED: String = Util.intToStringMaxRadix(3)
    @JvmField
    val FIELD_ADAPTIVE_SUPPORTED: String = Util.intToStringMaxRadix(4)
}
