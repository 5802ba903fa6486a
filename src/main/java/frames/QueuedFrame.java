/*
 * Pairs a Frame with a long time; neither field can be reassigned.
 */
package frames;

public final class QueuedFrame {
    public final Frame frame;
    public final long time;

    public QueuedFrame(Frame frame, long time) {
        this.frame = frame;
        this.time = time;
    }
}
