package pipeline;

import androidx.camera.core.impl.DeferrableSurface;

/** The surfaces a capture pipeline reads from; the secondary one may be null. */
public final class SurfacePair {
    public final DeferrableSurface primarySurface;
    public final DeferrableSurface secondarySurface;

    public SurfacePair(DeferrableSurface primarySurface, DeferrableSurface secondarySurface) {
        this.primarySurface = primarySurface;
        this.secondarySurface = secondarySurface;
    }
}
