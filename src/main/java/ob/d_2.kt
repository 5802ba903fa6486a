package ob

open class d_2
