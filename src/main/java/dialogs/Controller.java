/*
 * Holds a listener that can be told to stop.
 */
package dialogs;

public class Controller {
    public interface Listener {
        void stop();
    }

    public final Listener listener;

    public Controller(Listener listener) {
        this.listener = listener;
    }
}
