/*
 * A single-method interface that builds a Product from CreateParams.
 */
package app.factory;

public interface Factory {
    Product create(CreateParams params);
}
