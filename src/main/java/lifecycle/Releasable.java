/*
 * Declares one callback, release, taking no arguments and returning nothing.
 */
package lifecycle;

public interface Releasable {
    void release();
}
