package androidx.window.embedding;

/** The layout direction of a split's containers; LOCALE follows the locale. */
public final class LayoutDirection {
    public static final LayoutDirection LOCALE = new LayoutDirection("LOCALE");

    public final String description;

    public LayoutDirection(String description) {
        this.description = description;
    }
}
