/*
 * Receives a numeric result code and an optional message.
 */
package usercallback

interface StatusResultListener {
    fun onResult(code: Int, msg: String?)
}
