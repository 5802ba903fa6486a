/*
 * Receives data as a plain Object, or a Throwable on error.
 */
package observer;

public interface DataObserver {
    void onData(Object obj);

    void onError(Throwable t);
}
