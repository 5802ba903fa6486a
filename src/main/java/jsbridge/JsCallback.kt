/*
 * Handles a call's parameter string and answers through the responder.
 */
package jsbridge

interface JsCallback {
    fun handle(params: String?, responder: JsResponder)
}
