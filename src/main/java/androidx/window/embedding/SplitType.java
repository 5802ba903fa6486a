package androidx.window.embedding;

/** How a split shares the task window: the primary container's ratio; EQUAL is the equal split. */
public final class SplitType {
    public static final SplitType EQUAL = new SplitType(0.5f);

    public final float ratio;

    public SplitType(float ratio) {
        this.ratio = ratio;
    }
}
