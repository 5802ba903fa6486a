package handler

interface CompletionHandler {
    fun onResult(code: Int, msg: String?)
}
