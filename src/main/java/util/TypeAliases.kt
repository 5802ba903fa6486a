package util

typealias EqualityUtils = com.google.android.exoplayer2.util.Util
