/*
 * Carries a kind code and an optional payload that defaults to null.
 */
package app.action

class RouterCallback(val kind: Int, val payload: Any? = null)
