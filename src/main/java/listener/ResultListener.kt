/*
 * Receives a result code and a message that may be null.
 */
package listener

interface ResultListener {
    fun onResult(code: Int, msg: String?)
}
