package androidx.window.embedding;

/** The divider between a split's containers; c is no divider. */
public final class q_2 {
    public static final q_2 c = new q_2(0);

    public final int widthDp;

    public q_2(int widthDp) {
        this.widthDp = widthDp;
    }
}
