package androidx.window.embedding;

/** The animation parameters of a split. */
public final class e0_2 {
    public final c0_2 background;

    public e0_2(c0_2 background) {
        this.background = background;
    }
}
