package media;

/** The app's media picker settings, shared by every picker start. */
public final class MediaPickers {
    public static final MediaPickers picker = new MediaPickers();
}
