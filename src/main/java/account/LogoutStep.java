/*
 * Holds a single shared instance; the class declares no behavior.
 */
package account;

public final class LogoutStep {
    public static final LogoutStep instance = new LogoutStep();
}
