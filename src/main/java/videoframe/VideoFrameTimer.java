package videoframe;

/** The display's vsync interval and the offset at which video frames are released, in ns. */
public class VideoFrameTimer {
    public long frameIntervalNs;
    public long frameOffsetNs;
}
