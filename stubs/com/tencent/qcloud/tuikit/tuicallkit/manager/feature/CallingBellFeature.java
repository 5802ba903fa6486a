// Stand-in for the calling kit's ringing feature (served by no registry): it plays the ringtone it is handed.
package com.tencent.qcloud.tuikit.tuicallkit.manager.feature;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class CallingBellFeature {
    public final MediaPlayer player = new MediaPlayer();

    /** Plays the ringtone in a loop; a missing or unreadable file rings nothing. */
    public static void startRing(CallingBellFeature feature, AssetFileDescriptor ringtone) {
        if (ringtone == null) {
            return;
        }
        try {
            feature.player.setDataSource(ringtone.getFileDescriptor(), ringtone.getStartOffset(), ringtone.getLength());
            feature.player.setLooping(true);
            feature.player.prepare();
            feature.player.start();
        } catch (IOException | IllegalStateException e) {
            feature.player.reset();
        }
    }

    /** Stops the ringing, if any, and makes the player ready for the next ringtone. */
    public static void stopRing(CallingBellFeature feature) {
        if (feature.player.isPlaying()) {
            feature.player.stop();
        }
        feature.player.reset();
    }
}
