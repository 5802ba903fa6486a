package androidx.core.util;

/** Preconditions' state check with the message first. */
public final class d_2 {
    private d_2() {
    }

    public static void g(String message, boolean expression) {
        Preconditions.checkState(expression, message);
    }
}
