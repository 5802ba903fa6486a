package androidx.window.embedding;

/** The divider between a split's containers; NO_DIVIDER is no divider. */
public final class DividerAttributes {
    public static final DividerAttributes NO_DIVIDER = new DividerAttributes(0);

    public final int widthDp;

    public DividerAttributes(int widthDp) {
        this.widthDp = widthDp;
    }
}
