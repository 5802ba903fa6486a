package listener

interface RequestListener {
    fun onSuccess(t: Any)
    fun onFail(code: Int, msg: String)
}
