package tracker;

/** Holds the current state of one constraint, such as the network or the battery. */
public class StateTracker {
    public Object currentState;
}
