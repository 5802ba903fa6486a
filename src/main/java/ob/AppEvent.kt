package ob

class AppEvent(@JvmField val type: Int)
