package reflection;

public final class CallArguments {
    private CallArguments() {
    }

    /** Refuses a call whose argument count differs from the caller's parameter count. */
    public static void checkCount(Caller caller, Object[] args) {
        if (caller.getParameterTypes().size() != args.length) {
            throw new IllegalArgumentException("Callable expects " + caller.getParameterTypes().size()
                    + " arguments, but " + args.length + " were provided.");
        }
    }
}
