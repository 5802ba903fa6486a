/*
 * Receives an asynchronous result: one method for success, one for failure.
 */
package callback;

public interface FutureResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable t);
}
