/*
 * An empty marker interface for what Factory.create returns; ProductWrapper implements it.
 */
package app.factory;

public interface Product {
}
