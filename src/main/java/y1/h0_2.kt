package y1

interface h0_2 {
    fun a()
    fun b(event: j0_2)
    fun c(event: j0_2)
    fun e()
    fun g(event: j0_2)
}
