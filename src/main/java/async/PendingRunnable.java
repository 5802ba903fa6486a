/*
 * A Runnable subinterface that declares no methods of its own.
 */
package async;

public interface PendingRunnable extends Runnable {
}
