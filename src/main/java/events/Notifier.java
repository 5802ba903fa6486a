/*
 * Declares notifyChanged, which takes no arguments and returns nothing.
 */
package events;

public interface Notifier {
    void notifyChanged();
}
