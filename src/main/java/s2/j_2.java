package s2;

import reflection.Caller;

public final class j_2 {
    private j_2() {
    }

    /** Refuses a call whose argument count differs from the caller's parameter count. */
    public static void d(Caller caller, Object[] args) {
        if (caller.getParameterTypes().size() != args.length) {
            throw new IllegalArgumentException("Callable expects " + caller.getParameterTypes().size()
                    + " arguments, but " + args.length + " were provided.");
        }
    }
}
