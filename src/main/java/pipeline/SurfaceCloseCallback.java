package pipeline;

import androidx.camera.core.SafeCloseImageReaderProxy;

/** Closes the image reader behind a surface once the surface is terminated (kind 0 primary, 1 secondary). */
public final class SurfaceCloseCallback implements Runnable {
    public final SafeCloseImageReaderProxy reader;
    public final int kind;

    public SurfaceCloseCallback(SafeCloseImageReaderProxy reader, int kind) {
        this.reader = reader;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The secondary surface may come without a reader of its own.
        if (reader != null) {
            reader.safeClose();
        }
    }
}
