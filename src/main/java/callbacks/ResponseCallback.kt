/*
 * A single-method callback taking a result code and an optional message.
 */
package callbacks

fun interface ResponseCallback {
    fun onResult(code: Int, msg: String?)
}
