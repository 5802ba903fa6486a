package androidx.window.embedding;

/** The attributes of a split: its type, layout direction, animation parameters and divider. */
public final class SplitAttributes {
    public final SplitType splitType;
    public final LayoutDirection layoutDirection;
    public final AnimationParams animationParams;
    public final DividerAttributes dividerAttributes;

    public SplitAttributes(SplitType splitType, LayoutDirection layoutDirection, AnimationParams animationParams, DividerAttributes dividerAttributes) {
        this.splitType = splitType;
        this.layoutDirection = layoutDirection;
        this.animationParams = animationParams;
        this.dividerAttributes = dividerAttributes;
    }
}
