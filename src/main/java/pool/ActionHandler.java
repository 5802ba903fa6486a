/*
 * A callback that takes one untyped argument and returns an untyped result.
 */
package pool;

public interface ActionHandler {
    Object invoke(Object param);
}
