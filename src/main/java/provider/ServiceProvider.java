/*
 * Supplies one object on demand, typed only as Object.
 */
package provider;

public interface ServiceProvider {
    Object get();
}
