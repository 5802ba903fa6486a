package app.callbacks;

/** The owner whose map entry DispatchRunnable id 1 hands to GalleryResultCallback.visitEntry. */
public interface EntryOwner {
}
