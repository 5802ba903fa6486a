package af;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

public final class AppUtils {
    private static long lastGlobalClick;

    private AppUtils() {
    }

    /**
     * Sets a click listener that drops a tap coming within interval ms of the last one run: the
     * last one on this view, or on any view set with isGlobal.
     */
    public static void setSingleClick(View view, int interval, boolean isGlobal, View.OnClickListener listener) {
        long[] lastClick = {0};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            long previous = isGlobal ? lastGlobalClick : lastClick[0];
            if (previous != 0 && now - previous < interval) {
                return;
            }
            if (isGlobal) {
                lastGlobalClick = now;
            } else {
                lastClick[0] = now;
            }
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
