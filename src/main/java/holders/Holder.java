package holders;

/** Holds the action to perform later, if one is set. */
public class Holder {
    public interface Action {
        void perform();
    }

    public Action action;
}
