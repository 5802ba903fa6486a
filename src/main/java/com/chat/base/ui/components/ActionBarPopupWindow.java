package com.chat.base.ui.components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.Map;

public class ActionBarPopupWindow extends PopupWindow {

    // The content layout of an action-bar popup; backgroundResId 0 leaves it without a background.
    public static class ActionBarPopupWindowLayout extends FrameLayout {
        public final LinearLayout itemsLayout;
        public final HashMap<View, Integer> positions = new HashMap<>();
        public boolean shownFromBottom;
        public int lastStartedChild;
        public float backScale = 1.0F;
        private float backScaleY = 1.0F;
        public SwipeBackLayout swipeBack;

        public ActionBarPopupWindowLayout(Context context, int backgroundResId, int flags) {
            super(context);
            if (backgroundResId != 0) {
                setBackgroundResource(backgroundResId);
            }
            itemsLayout = new LinearLayout(context);
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
            addView(itemsLayout);
        }

        public int getItemsCount() {
            return itemsLayout.getChildCount();
        }

        public SwipeBackLayout getSwipeBack() {
            return swipeBack;
        }

        public void setBackAlpha(int alpha) {
            if (getBackground() != null) {
                getBackground().setAlpha(alpha);
            }
        }

        // As the background grows, each visible item shows once the background has reached its share,
        // counted from the bottom when the popup is shown from there.
        public void setBackScaleY(float value) {
            backScaleY = value;
            int count = positions.size();
            for (Map.Entry<View, Integer> entry : positions.entrySet()) {
                int order = shownFromBottom ? count - 1 - entry.getValue() : entry.getValue();
                if (order < value * count) {
                    entry.getKey().setAlpha(1.0F);
                    lastStartedChild = Math.max(lastStartedChild, order);
                }
            }
            invalidate();
        }

        public float getBackScaleY() {
            return backScaleY;
        }
    }

    /** Pages of a popup menu that swipe back to the first; reset shows the first page. */
    public static class SwipeBackLayout extends FrameLayout {
        public SwipeBackLayout(Context context) {
            super(context);
        }

        public void reset() {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }
}
