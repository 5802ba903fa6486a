/*
 * A callback for a period's index, id and load data; EventDispatcher.onResponse selects listeners
 * of this type.
 */
package app.media;

import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;

public interface MediaEventListener {
    void onMediaEvent(int index, MediaPeriodId periodId, MediaLoadData data);
}
