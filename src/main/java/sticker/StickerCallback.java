/*
 * Callback that is handed its StickerTask through onComplete.
 */
package sticker;

public interface StickerCallback {
    void onComplete(StickerTask task);
}
