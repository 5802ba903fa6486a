/*
 * A callback with a success carrying a result, or a failure carrying a code and message.
 */
package handlers

interface RequestCallback {
    fun onSuccess(result: Any?)

    fun onFailure(code: Int, msg: String?)
}
