/*
 * A single callback with no arguments and no result, called once per click.
 */
package uiutil;

public interface DialogClickListener {
    void onClick();
}
