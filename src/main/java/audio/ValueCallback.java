package audio;

/** Answers a seek's sample index, and takes a value that an observer hands on. */
public interface ValueCallback {
    long clampPosition(long timeUs);

    Object invoke(Object value);
}
