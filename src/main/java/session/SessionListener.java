/*
 * Declares no methods, so implementers take it only as a type.
 */
package session;

public interface SessionListener {
}
