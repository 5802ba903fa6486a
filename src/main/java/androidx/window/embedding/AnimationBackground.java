package androidx.window.embedding;

/** The background shown behind a split's animations; a is the theme's default. */
public final class c0_2 {
    public static final c0_2 a = new c0_2(0);

    public final int color;

    public c0_2(int color) {
        this.color = color;
    }
}
