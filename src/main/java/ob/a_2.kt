package ob

class a_2(val a: Int) : d_2()
