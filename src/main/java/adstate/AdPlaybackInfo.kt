package adstate

typealias AdPlaybackInfo = com.google.android.exoplayer2.source.ads.AdPlaybackState
