/*
 * Builds the per-track entries for one renderer's track group, given each track's format support
 * flags.
 */
package selection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.common.collect.ImmutableList;

public interface TrackInfoFactory {
    ImmutableList createTrackGroups(int rendererIndex, TrackGroup trackGroup, int[] formatSupport);
}
