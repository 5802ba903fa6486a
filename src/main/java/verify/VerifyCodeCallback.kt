/*
 * Two results: one carries a code, exist and a message, the other only a code and a message.
 */
package verify

interface VerifyCodeCallback {
    fun onCodeResult(code: Int, exist: Int, msg: String?)

    fun onResult(code: Int, msg: String?)
}
