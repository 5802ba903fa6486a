/*
 * Maps a player's state changes and errors onto the OnPlayerListener callbacks held in the
 * engine's listeners list. The list is read again on each event, so listeners added between events
 * are reached. The player given to the constructor is stored next to the engine.
 */
package listener;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.luck.picture.lib.interfaces.OnPlayerListener;

import app.player.ExoDecryptPlayerEngine;

import java.util.List;

/** Tells the preview engine's player listeners about the player's state changes and errors. */
public final class PlayerEventListener implements Player.Listener {
    private final ExoDecryptPlayerEngine engine;
    private final Player player;

    public PlayerEventListener(ExoDecryptPlayerEngine engine, Player player) {
        this.engine = engine;
        this.player = player;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // READY, BUFFERING and ENDED each map to one callback; any other state, such as IDLE,
        // reaches no listener.
        for (OnPlayerListener l : (List<OnPlayerListener>) engine.listeners) {
            if (state == Player.STATE_READY) {
                l.onPlayerReady();
            } else if (state == Player.STATE_BUFFERING) {
                l.onPlayerLoading();
            } else if (state == Player.STATE_ENDED) {
                l.onPlayerEnd();
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        // Each listener only learns that an error happened; the PlaybackException is not passed
        // on.
        for (OnPlayerListener l : (List<OnPlayerListener>) engine.listeners) {
            l.onPlayerError();
        }
    }
}
