package records;

/** A pair of values tagged with the kind of what they hold (14: FLAC seek table sample numbers and offsets). */
public final class DatabaseSession {
    public final int kind;
    public final Object first;
    public final Object second;

    public DatabaseSession(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
