package ob

interface o_2 {
    fun c(size: d_2): d_2
}
