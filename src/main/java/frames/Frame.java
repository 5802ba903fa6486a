package frames;

// A frame numbered with a 16-bit sequence index, as the reordering queue sees it.
public class Frame {
    public final int index;

    public Frame(int index) {
        this.index = index;
    }

    // The index that follows x; 65535 is followed by 0, as in FrameQueue.wrapDistance.
    public static int normalize(int x) {
        return (x + 1) % 65536;
    }
}
