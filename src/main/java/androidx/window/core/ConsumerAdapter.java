package androidx.window.core;

/** The consumer adapter handed to StickerManager's type-4 constructor, which keeps nothing of it. */
public class ConsumerAdapter {
}
