/*
 * A Runnable subinterface that declares no methods of its own.
 */
package app.work;

public interface WorkStep extends Runnable {
}
