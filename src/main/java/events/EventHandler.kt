/*
 * Handler interface with five methods, three of which take an Event.
 */
package events

interface EventHandler {
    fun a()
    fun b(event: Event)
    fun c(event: Event)
    fun e()
    fun g(event: Event)
}
