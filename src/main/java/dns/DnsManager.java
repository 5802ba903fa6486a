/*
 * Holds the HTTP DNS switch and one background thread, on which host lookups run one at a time in
 * submission order.
 */
package dns;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import helpers.AppHelper;

/** Switches HTTP DNS on and off and runs its lookups off the caller's thread. */
public final class DnsManager {
    public static boolean enabled = true;
    private static final DnsManager instance = new DnsManager();
    /**
     * A single-thread executor means a slow lookup delays every lookup queued after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DnsManager getInstance() {
        return instance;
    }

    public void reportDisabled() {
        Log.w("DnsManager", "HTTP DNS is disabled");
    }

    public static void requestResolve(int priority, String host, String queryType) {
        // Returns at once, and the lookup runs later on the executor thread.
        executor.execute(() -> AppHelper.lookupHost(host));
    }
}
