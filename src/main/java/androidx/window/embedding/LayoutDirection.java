package androidx.window.embedding;

/** The layout direction of a split's containers; c follows the locale. */
public final class a1_2 {
    public static final a1_2 c = new a1_2("LOCALE");

    public final String description;

    public a1_2(String description) {
        this.description = description;
    }
}
