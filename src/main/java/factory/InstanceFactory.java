/*
 * Creates objects, either with no input or from a given value.
 */
package factory;

public interface InstanceFactory {
    Object create();

    Object invoke(Object value);
}
