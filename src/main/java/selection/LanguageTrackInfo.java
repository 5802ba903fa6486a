package selection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/** A text track offered for selection with the language it is matched against. */
public final class LanguageTrackInfo extends TrackInfo {
    public final String languageFilter;

    public LanguageTrackInfo(int rendererIndex, TrackGroup trackGroup, int trackIndex, DefaultTrackSelector.Parameters parameters,
            int formatSupport, String languageFilter) {
        super(rendererIndex, trackGroup, trackIndex, parameters, formatSupport);
        this.languageFilter = languageFilter;
    }
}
