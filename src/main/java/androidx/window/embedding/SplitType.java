package androidx.window.embedding;

/** How a split shares the task window: the primary container's ratio; d is the equal split. */
public final class c1_2 {
    public static final c1_2 d = new c1_2(0.5f);

    public final float ratio;

    public c1_2(float ratio) {
        this.ratio = ratio;
    }
}
