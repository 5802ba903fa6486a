/*
 * Routes an event to the handler that it is given.
 */
package events

interface EventRouter {
    fun route(handler: EventHandler, event: Event)
}
