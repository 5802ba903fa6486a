/*
 * Delivers a list result together with its message and code; the message and the list may each be
 * null.
 */
package status

interface StatusListCallback {
    fun onListResult(msg: String?, list: List<*>?, code: Int)
}
