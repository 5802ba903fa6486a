/*
 * A mutable box with one public, untyped field that any holder can read or replace.
 */
package app.holder;

public class ObjectHolder {
    public Object value;
}
