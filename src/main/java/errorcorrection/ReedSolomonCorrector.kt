package errorcorrection

import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder

/** Corrects codewords in place on zxing's decoder; the second argument is kept as the caller gives it. */
class ReedSolomonCorrector(field: GenericGF, @Suppress("UNUSED_PARAMETER") unused: Int) {
    private val decoder = ReedSolomonDecoder(field)

    fun decode(numECCodewords: Int, codewords: IntArray): Int = decoder.decodeWithECCount(codewords, numECCodewords)
}
