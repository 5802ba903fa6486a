package androidx.camera.camera2.internal;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics side's view of the player's media-period queue: the queue, the period that the
 * player is at, the playing one, the reading one and the timeline each belongs to.
 */
public final class PeriodTracker {
    public final Timeline.Period period = new Timeline.Period();
    public ImmutableList<MediaPeriodId> queue = ImmutableList.of();
    public MediaPeriodId currentPeriod;
    public MediaPeriodId playingPeriod;
    public MediaPeriodId readingPeriod;
    public final Map<MediaPeriodId, Timeline> timelines = new HashMap<>();

    /** The queued period that the player is at now; with an empty queue, the playing one if it matches. */
    public static MediaPeriodId findCurrentPeriod(Player player, ImmutableList<MediaPeriodId> queue, MediaPeriodId playing, Timeline.Period period) {
        Timeline timeline = player.getCurrentTimeline();
        Object uid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
        for (MediaPeriodId id : queue) {
            if (isCurrent(id, uid, player)) {
                return id;
            }
        }
        return queue.isEmpty() && playing != null && isCurrent(playing, uid, player) ? playing : null;
    }

    private static boolean isCurrent(MediaPeriodId id, Object uid, Player player) {
        if (!id.periodUid.equals(uid)) {
            return false;
        }
        return player.isPlayingAd()
                ? id.adGroupIndex == player.getCurrentAdGroupIndex() && id.adIndexInAdGroup == player.getCurrentAdIndexInAdGroup()
                : !id.isAd();
    }

    /** Records which timeline each tracked period belongs to. */
    public void updateTimelines(Timeline timeline) {
        timelines.clear();
        for (MediaPeriodId id : queue) {
            put(id, timeline);
        }
        put(currentPeriod, timeline);
        put(playingPeriod, timeline);
        put(readingPeriod, timeline);
    }

    private void put(MediaPeriodId id, Timeline timeline) {
        if (id != null && timeline.getIndexOfPeriod(id.periodUid) != C.INDEX_UNSET) {
            timelines.put(id, timeline);
        }
    }
}
