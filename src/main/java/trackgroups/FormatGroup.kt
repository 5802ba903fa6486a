package trackgroups

typealias FormatGroup = com.google.android.exoplayer2.source.TrackGroup
