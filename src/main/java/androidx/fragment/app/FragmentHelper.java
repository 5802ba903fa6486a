package androidx.fragment.app;

/** A fragment helper handed to StickerManager's type-9 constructor, which keeps nothing of it. */
public class FragmentHelper {
}
