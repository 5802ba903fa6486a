package util;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;

public final class AppUtils {
    private static long lastGlobalClick;
    private static final Map<View, Long> lastClicks = new WeakHashMap<>();

    private AppUtils() {
    }

    /**
     * Runs the listener on the tap that calls this, unless it comes within interval ms of the last
     * one run: the last one on this view, or on any view with isGlobal.
     */
    public static void setSingleClick(View view, int interval, boolean isGlobal, View.OnClickListener listener) {
        long now = SystemClock.elapsedRealtime();
        Long previous = isGlobal ? Long.valueOf(lastGlobalClick) : lastClicks.get(view);
        if (previous != null && previous != 0 && now - previous < interval) {
            return;
        }
        if (isGlobal) {
            lastGlobalClick = now;
        } else {
            lastClicks.put(view, now);
        }
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public static void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }
}
