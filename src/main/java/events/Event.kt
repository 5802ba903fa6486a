/*
 * An event with no state, handed to EventHandler and EventRouter methods.
 */
package events

class Event
