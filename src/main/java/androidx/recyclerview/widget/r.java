package androidx.recyclerview.widget;

/** The chat screen that a request reply belongs to. */
public final class r {
    public final Object b;

    public r(Object b) {
        this.b = b;
    }
}
