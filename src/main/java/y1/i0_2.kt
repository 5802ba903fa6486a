package y1

interface i0_2 {
    fun d(handler: h0_2, event: j0_2)
}
