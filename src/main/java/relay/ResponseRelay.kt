package relay

interface ResponseRelay {
    fun onResult(code: Int, msg: String?)
}
