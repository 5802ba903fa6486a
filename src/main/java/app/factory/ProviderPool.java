/*
 * Holds one int capacity, fixed when constructed; ProductWrapper keeps a reference to one.
 */
package app.factory;

public final class ProviderPool {
    public final int capacity;

    public ProviderPool(int capacity) {
        this.capacity = capacity;
    }
}
