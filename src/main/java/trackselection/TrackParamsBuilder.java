/*
 * Overrides setters so that they return this subclass instead of the library type, which lets
 * calls chain without casts.
 */
package trackselection;

import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/** A builder of track selection parameters that starts from given ones. */
public class TrackParamsBuilder extends TrackSelectionParameters.Builder {
    /**
     * Starts from the given parameters' settings; later changes go to this builder, not to params.
     */
    public TrackParamsBuilder(TrackSelectionParameters params) {
        super(params);
    }

    @Override
    public TrackParamsBuilder clearOverridesOfType(int trackType) {
        super.clearOverridesOfType(trackType);
        return this;
    }

    @Override
    public TrackParamsBuilder addOverride(TrackSelectionOverride override) {
        super.addOverride(override);
        return this;
    }

    /**
     * Clears only the disabled flag for trackType and leaves any overrides for that type in place.
     */
    public TrackParamsBuilder enableTrackType(int trackType) {
        setTrackTypeDisabled(trackType, false);
        return this;
    }
}
