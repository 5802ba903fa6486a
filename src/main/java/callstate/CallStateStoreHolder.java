/*
 * Holds the one shared CallStateStore, created when the class loads.
 */
package callstate;

public final class CallStateStoreHolder {
    public static final CallStateStore instance = new CallStateStore();
}
