/*
 * A callback handed a finished StickerTask; TaskRunnable invokes it.
 */
package app.work;

import sticker.StickerTask;

public interface WorkListener {
    void onComplete(StickerTask task);
}
