/*
 * An app event carrying only its integer type.
 */
package events

class AppEvent(@JvmField val type: Int)
