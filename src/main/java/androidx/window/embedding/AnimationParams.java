package androidx.window.embedding;

/** The animation parameters of a split. */
public final class AnimationParams {
    public final AnimationBackground background;

    public AnimationParams(AnimationBackground background) {
        this.background = background;
    }
}
