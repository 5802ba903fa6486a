package common

/** Receives the (code, message) result of a channel request. */
interface ChannelCallback {
    fun onCallbackResult(i: Int, s: String?)

    fun logPlaceholder()
}
