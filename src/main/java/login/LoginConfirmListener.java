/*
 * Declares a single onClick callback with no arguments.
 */
package login;

public interface LoginConfirmListener {
    void onClick();
}
