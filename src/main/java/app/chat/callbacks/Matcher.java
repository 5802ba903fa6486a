/*
 * Scores a candidate as an int; the codec check in TaggedCallback returns 1 or 0.
 */
package app.chat.callbacks;

public interface Matcher {
    int match(Object candidate);
}
