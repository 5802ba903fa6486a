/*
 * A single callback with no arguments, called when some work finishes.
 */
package common;

public interface CompletionListener {
    void onComplete();
}
