package androidx.recyclerview.widget;

/** The chat screen that a request reply belongs to. */
public final class ChatScreenHolder {
    public final Object screen;

    public ChatScreenHolder(Object screen) {
        this.screen = screen;
    }
}
