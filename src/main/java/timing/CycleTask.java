package timing;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Steps through the list, one item a run; state[0] counts the runs, and the timer in timers[0] is
 * cancelled once every item has had its turn.
 */
public class CycleTask extends TimerTask {
    private final int[] state;
    private final ArrayList<?> items;
    private final Timer[] timers;

    public CycleTask(int[] state, ArrayList<?> items, Timer[] timers) {
        this.state = state;
        this.items = items;
        this.timers = timers;
    }

    @Override
    public void run() {
        if (items == null || state[0] >= items.size()) {
            timers[0].cancel();
            return;
        }
        state[0]++;
    }
}
