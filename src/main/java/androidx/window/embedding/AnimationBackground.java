package androidx.window.embedding;

/** The background shown behind a split's animations; DEFAULT is the theme's default. */
public final class AnimationBackground {
    public static final AnimationBackground DEFAULT = new AnimationBackground(0);

    public final int color;

    public AnimationBackground(int color) {
        this.color = color;
    }
}
