/*
 * Posts runnables to the main thread's looper through one shared Handler, so each runs after the
 * messages already queued there.
 */
package sticker;

import android.os.Handler;
import android.os.Looper;

public final class StickerThreads {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StickerThreads() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}
