/*
 * A Product that only holds a ProviderPool and an int kind, both fixed when constructed.
 */
package app.factory;

public final class ProductWrapper implements Product {
    public final ProviderPool pool;
    public final int kind;

    public ProductWrapper(ProviderPool pool, int kind) {
        this.pool = pool;
        this.kind = kind;
    }
}
