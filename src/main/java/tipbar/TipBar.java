/*
 * Builds a text view for the given parent. On show, it adds the view at the bottom across the full
 * width, then removes it after DURATION_MS on the main thread. setListener only attaches a click
 * handler to that view.
 */
package tipbar;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A short text shown at the bottom of a screen, gone after a while or when its listener says so. */
public final class TipBar {
    static final long DURATION_MS = 2000;

    public final ViewGroup parent;
    public final TextView view;

    private TipBar(ViewGroup parent, String text) {
        this.parent = parent;
        view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xE0323232);
        // Converts 12 dp to pixels by the display density; for example, a density of 3 gives 36
        // px.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
    }

    public static TipBar make(ViewGroup parent, String text) {
        return new TipBar(parent, text);
    }

    public void setListener(android.view.View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void show() {
        // Bottom gravity applies only when parent is a FrameLayout, which reads these params;
        // other ViewGroups may drop it.
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The view is removed on this timer whether or not it was clicked. show may run only once,
        // because a second addView fails on a view that already has a parent.
        new Handler(Looper.getMainLooper()).postDelayed(() -> parent.removeView(view), DURATION_MS);
    }
}
