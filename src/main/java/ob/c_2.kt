package ob

class c_2(val a: Int) : d_2()
