package sticker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The app-wide bus of named endpoints: a handler registered under a name answers what is sent to
 * that name.
 */
public class ActivityAction {
    public interface Handler {
        Object handle(Object param);
    }

    public final int kind;
    public final Object target;
    private final Map<String, Handler> handlers = new HashMap<>();

    public ActivityAction(int kind) {
        this(null, kind);
    }

    public ActivityAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public void register(String name, Handler handler) {
        handlers.put(name, handler);
    }

    /** Runs the handler registered under name with param and returns its result, or null if none. */
    public Object invoke(Object param, String name) {
        Handler handler = handlers.get(name);
        return handler == null ? null : handler.handle(param);
    }

    /** Runs the handler under name and returns the list it answers, empty if none is registered. */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> invokes(Object param, String name) {
        Object result = invoke(param, name);
        return result == null ? new ArrayList<>() : new ArrayList<>((Collection<T>) result);
    }

    /** Sends an event to the handler registered under name, if any; its answer is not needed. */
    public void post(Object param, String name) {
        invoke(param, name);
    }

    public void dispatch(Object param, String name) {
        invoke(param, name);
    }

    public void postEvent(Object param, String name) {
        invoke(param, name);
    }
}
