package session;

// The pools that a GIF decoder takes its bitmaps and arrays from.
public final class DatabaseSession {
    public final Object bitmapPool;
    public final Object arrayPool;

    public DatabaseSession(Object bitmapPool, Object arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }
}
