package extractor

import com.google.android.exoplayer2.extractor.ExtractorInput

typealias ByteInput = ExtractorInput
