/*
 * A callback that takes no arguments and returns nothing.
 */
package app.callbacks;

public interface Callback {
    void onCallback();
}
