package ob

class f_2(val a: Int)
