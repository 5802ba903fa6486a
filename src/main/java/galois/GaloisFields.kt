package galois

import com.google.zxing.common.reedsolomon.GenericGF

object GaloisFields {
    // Codewords read in even and odd halves are MaxiCode's, whose field is GF(64).
    @JvmField
    val DEFAULT_FIELD: GenericGF = GenericGF.MAXICODE_FIELD_64
}
