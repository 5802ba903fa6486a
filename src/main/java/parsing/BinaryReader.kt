package parsing

import com.google.android.exoplayer2.util.ParsableByteArray

typealias BinaryReader = ParsableByteArray
