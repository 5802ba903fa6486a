/*
 * A single-method interface exposing triggerClick to whoever holds an implementation.
 */
package apps

interface SimpleCallback {
    fun triggerClick()
}
