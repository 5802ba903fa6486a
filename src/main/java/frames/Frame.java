package frames;

// A frame numbered with a 16-bit sequence index, as the reordering queue sees it.
public class Frame {
    public final int index;

    public Frame(int index) {
        this.index = index;
    }

    // The index that follows x; indexes wrap at 65535, the span that FrameQueue.wrapDistance uses.
    public static int normalize(int x) {
        return (x + 1) % 65535;
    }
}
