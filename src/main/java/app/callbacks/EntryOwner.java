package app.callbacks;

/** The owner whose map entry DispatchRunnable id 1 hands to x_2.m. */
public interface EntryOwner {
}
