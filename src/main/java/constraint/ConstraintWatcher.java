package constraint;

import java.util.function.Consumer;

/** Follows one constraint's state and hands each new state to its callback. */
public class ConstraintWatcher {
    public Object currentValue;
    public Consumer<Object> callback;

    public void updateCallback(Consumer<Object> callback, Object state) {
        if (callback != null) {
            callback.accept(state);
        }
    }
}
