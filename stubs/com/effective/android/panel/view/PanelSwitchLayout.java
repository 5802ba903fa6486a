// Stand-in for the panel library's PanelSwitchLayout (served by no registry): a vertical layout
// whose first child is the content and whose bottom keeps room for the keyboard.
package com.effective.android.panel.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

public class PanelSwitchLayout extends LinearLayout {
    /** The keyboard height that the layout was last sized for. */
    public int lastKeyboardHeight = -1;
    /** The panel shown now, or null. */
    public Panel currentPanel;

    public PanelSwitchLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The measured height of the child with the panel's id, or 0 when the layout has none. */
    public static int getPanelHeight(int panelId, PanelSwitchLayout layout, Panel panel) {
        View view = layout.findViewById(panelId);
        return view == null ? 0 : view.getMeasuredHeight();
    }

    /** The window of the activity that the layout's context belongs to. */
    public static Window getActivityWindow(PanelSwitchLayout layout) {
        Context context = layout.getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return ((Activity) context).getWindow();
    }

    /** Keeps the keyboard height at the bottom and gives the content what is left above the panel. */
    public static void applyKeyboardHeight(PanelSwitchLayout layout, int keyboardHeight, int panelHeight, int contentHeight) {
        layout.lastKeyboardHeight = keyboardHeight;
        View content = layout.getChildAt(0);
        if (content != null) {
            content.getLayoutParams().height = Math.max(0, contentHeight - panelHeight);
        }
        layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), keyboardHeight);
        layout.requestLayout();
    }

    public static final class Panel {
        public final int panelId;

        public Panel(int panelId) {
            this.panelId = panelId;
        }
    }
}
