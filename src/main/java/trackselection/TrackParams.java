/*
 * Track selection parameters built only from a TrackParamsBuilder and passed straight to the
 * library constructor.
 */
package trackselection;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

public class TrackParams extends TrackSelectionParameters {
    public TrackParams(TrackParamsBuilder builder) {
        super(builder);
    }
}
