package app.callbacks;

/** Picks which of two runnables a gate task runs (DispatchRunnable id 0). */
public class RunGate {
    public volatile boolean open;
}
