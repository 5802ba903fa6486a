package transition;

/** The transition that a loaded image is shown with. */
public interface LoadTransition {
}
