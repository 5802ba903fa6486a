/*
 * Callback with a single event method that takes no arguments.
 */
package events;

public interface Listener {
    void onEvent();
}
