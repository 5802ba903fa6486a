/*
 * Receives a result code and a nullable message.
 */
package operation

interface OperationListener {
    fun onResult(code: Int, msg: String?)
}
