package assertions

typealias ArgumentChecks = com.google.android.exoplayer2.util.Assertions
