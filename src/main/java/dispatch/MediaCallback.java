/*
 * Receives a resolved media item and starts it on the preview player. It sets the repeat mode from
 * the selector config, loads the item, prepares it and lets it play once ready.
 */
package dispatch;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;

/** Kind 16: plays the resolved local media item on the preview player, looping as configured. */
public final class MediaCallback implements OnCallbackListener<MediaItem> {
    public final int kind;
    public final LocalMedia media;
    public final Player player;

    public MediaCallback(int kind, LocalMedia media, Player player) {
        this.kind = kind;
        this.media = media;
        this.player = player;
    }

    @Override
    public void onCall(MediaItem item) {
        // When auto-loop is on in the selector config, the item repeats; otherwise playback stops
        // at its end.
        player.setRepeatMode(SelectorProviders.getInstance().getSelectorConfig().isLoopAutoPlay ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        player.setMediaItem(item);
        // prepare comes after setMediaItem so that the new item is the one loaded;
        // setPlayWhenReady(true) then starts it once it is buffered.
        player.prepare();
        player.setPlayWhenReady(true);
    }
}
