package preview;

/** Told once when the preview's surface is no longer in use. */
public interface SurfaceReleaseListener {
    void onSurfaceReleased();
}
