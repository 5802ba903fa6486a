/*
 * Sends one string of response data back to the caller.
 */
package jsbridge

interface JsResponder {
    fun respond(data: String)
}
