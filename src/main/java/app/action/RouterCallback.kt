package app.action

class RouterCallback(val kind: Int)
