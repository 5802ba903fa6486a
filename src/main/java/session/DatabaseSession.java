package session;

/**
 * A pair: the pools that a GIF decoder takes its bitmaps and arrays from, or, read as first and
 * second, an image viewer's messages and its preview callback.
 */
public final class DatabaseSession {
    public final Object bitmapPool;
    public final Object arrayPool;
    public final Object first;
    public final Object second;

    public DatabaseSession(Object bitmapPool, Object arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
        this.first = bitmapPool;
        this.second = arrayPool;
    }
}
