package app.chat.task

import com.google.android.exoplayer2.Tracks

/** One track of a player's track group, as a row of the track settings list. */
class TrackEntry(@JvmField val group: Tracks.Group, @JvmField val trackIndex: Int, @JvmField val trackName: String)
