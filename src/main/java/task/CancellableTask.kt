/*
 * Holds only a delay in milliseconds, fixed at construction, and has no behavior of its own.
 */
package task

class CancellableTask(val delayMillis: Long)
