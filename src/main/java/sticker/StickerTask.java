package sticker;

/** A sticker job whose work runs in the background and whose callback is told on the main thread. */
public class StickerTask {
}
