package app.callbacks;

import android.view.Surface;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

/** The encoder's surface: in use while an input is bound to it; one consumer can be linked. */
public final class EncoderSurface extends DeferrableSurface {
    private final Surface surface;
    public Object linkedConsumer;

    public EncoderSurface(Surface surface) {
        this.surface = surface;
    }

    public void acquire() throws SurfaceClosedException {
        incrementUseCount();
    }

    @Override
    protected ListenableFuture<Surface> provideSurface() {
        return Futures.immediateFuture(surface);
    }
}
