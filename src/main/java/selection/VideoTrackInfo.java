package selection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** A video track offered for selection; the viewport fit is worked out by the factory. */
public final class VideoTrackInfo extends TrackInfo {
    public final int mixedMimeTypeSupport;
    public final boolean isWithinViewport;

    public VideoTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, DefaultTrackSelector.Parameters parameters,
            int formatSupport, int mixedMimeTypeSupport, boolean isWithinViewport) {
        super(rendererIndex, trackGroup, trackIndex, parameters, formatSupport);
        this.mixedMimeTypeSupport = mixedMimeTypeSupport;
        this.isWithinViewport = isWithinViewport;
    }
}
