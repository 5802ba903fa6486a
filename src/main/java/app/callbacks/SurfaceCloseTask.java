package app.callbacks;

/** Releases an acquired encoder surface once its input has closed. */
public final class SurfaceCloseTask implements Runnable {
    private final EncoderSurface surface;

    public SurfaceCloseTask(EncoderSurface surface, int kind) {
        this.surface = surface;
    }

    @Override
    public void run() {
        surface.decrementUseCount();
    }
}
