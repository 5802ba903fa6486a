package app.state;

/** Picks which of two runnables a gate task runs (DispatchRunnable id 5). */
public class FlagState {
    public volatile boolean active;
}
