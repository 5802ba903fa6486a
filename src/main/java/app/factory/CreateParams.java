/*
 * An empty parameter object with no fields, taken by Factory.create.
 */
package app.factory;

public final class CreateParams {
}
