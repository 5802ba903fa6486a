/*
 * Wraps the player's DRM session manager together with a preparation count, the playback looper
 * and the references to sessions acquired ahead. acquireSession attaches the manager to the given
 * looper before asking it for a session.
 */
package drm;

import android.os.Looper;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;

import java.util.HashSet;
import java.util.Set;

/** Counts the preparations of the player's DRM session manager and keeps the sessions acquired ahead. */
public class SessionManager {
    public final DrmSessionManager sessions;
    public final Set<SessionReference> references = new HashSet<>();
    public int prepareCount;
    public Looper playbackLooper;

    public SessionManager(DrmSessionManager sessions) {
        this.sessions = sessions;
    }

    public DrmSession acquireSession(Looper looper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format, boolean placeholder) {
        // ExoPlayer's DrmSessionManager needs setPlayer before acquireSession, so the looper is
        // set on each call, with PlayerId.UNSET as the player id.
        sessions.setPlayer(looper, PlayerId.UNSET);
        return sessions.acquireSession(eventDispatcher, format);
    }
}
