/*
 * Holds the single process-wide Session, created once when the class loads.
 */
package session;

public final class SessionHolder {
    public static final Session instance = new Session();
}
