package app.callbacks;

/** Surface processor that draws camera frames through its GL renderer. */
public class SurfaceFilter {
    public final PlaybackHolder renderer;

    public SurfaceFilter(PlaybackHolder renderer) {
        this.renderer = renderer;
    }
}
