package a11y;

import android.view.View;

/** Sends accessibility events for the views of a widget. */
public class AccessibilityHelper {
    /** Sends an event of the given type from the view; nothing happens without a view. */
    public void sendAccessibilityEvent(View view, int eventType) {
        if (view != null) {
            view.sendAccessibilityEvent(eventType);
        }
    }
}
