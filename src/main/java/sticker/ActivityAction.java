package sticker;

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
    private final Map<String, Handler> handlers = new HashMap<>();

    public ActivityAction(int kind) {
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
}
