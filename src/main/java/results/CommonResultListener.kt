/*
 * Receives a result code and a message that may be null.
 */
package results

interface CommonResultListener {
    fun onResult(code: Int, msg: String?)
}
