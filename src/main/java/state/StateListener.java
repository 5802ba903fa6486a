/*
 * Two callbacks, onIdle and onReset, through which an implementer receives state changes.
 */
package state;

public interface StateListener {
    void onIdle();

    void onReset();
}
