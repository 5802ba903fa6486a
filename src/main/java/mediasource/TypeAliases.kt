package mediasource

typealias LoadInfo = com.google.android.exoplayer2.source.LoadEventInfo

typealias MediaLoadInfo = com.google.android.exoplayer2.source.MediaLoadData

typealias MediaPeriodIdentity = com.google.android.exoplayer2.source.MediaPeriodId
