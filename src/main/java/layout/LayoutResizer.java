/*
 * Resizes a ViewGroup and its first child from the parent's measured size and optional limits,
 * then posts onDone on the parent. When maxWidth or maxHeight is positive, it caps the matching
 * dimension, and a positive width or height overrides the measured size for both views. With no
 * child, nothing changes and onDone is not posted.
 */
package layout;

import android.view.View;
import android.view.ViewGroup;

import app.chat.task.ActionRunnable;

public final class LayoutResizer implements Runnable {

    public final Runnable onDone;
    public final ViewGroup parent;
    public final int maxWidth;
    public final int width;
    public final int maxHeight;
    public final int height;

    public LayoutResizer(ViewGroup parent, int maxWidth, int width, int maxHeight, int height, Runnable onDone) {
        this.parent = parent;
        this.maxWidth = maxWidth;
        this.width = width;
        this.maxHeight = maxHeight;
        this.height = height;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        ViewGroup.LayoutParams parentParams = this.parent.getLayoutParams();
        View child = this.parent.getChildAt(0);
        // Without a first child there is nothing to size.
        if (child == null) {
            return;
        }

        ViewGroup.LayoutParams childParams = child.getLayoutParams();

        // Uses the measured width, which reflects the last measure pass of the parent.
        int parentWidth = this.parent.getMeasuredWidth();
        if (this.maxWidth > 0) {
            if (parentWidth > this.maxWidth) {
                parentParams.width = Math.min(parentWidth, this.maxWidth);
            }
            // A match-parent child gets a fixed width minus its side margins. With parent 1200,
            // max 800 and margins of 16 each, the child gets 768 and the parent 800.
            if (childParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                int cappedWidth = Math.min(parentWidth, this.maxWidth);
                childParams.width = cappedWidth;
                if (childParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) childParams;
                    childParams.width = cappedWidth - margins.leftMargin - margins.rightMargin;
                }
            }
            // An explicit width wins over the capped sizes but is still bounded by maxWidth.
            if (this.width > 0) {
                parentParams.width = Math.min(this.width, this.maxWidth);
                childParams.width = Math.min(this.width, this.maxWidth);
            }
        } else {
            if (this.width > 0) {
                parentParams.width = this.width;
                childParams.width = this.width;
            }
        }

        int parentHeight = this.parent.getMeasuredHeight();
        if (this.maxHeight > 0) {
            if (parentHeight > this.maxHeight) {
                parentParams.height = Math.min(parentHeight, this.maxHeight);
            }
            // Heights follow the same caps as widths, but a match-parent child height is left as
            // it is.
            if (this.height > 0) {
                parentParams.height = Math.min(this.height, this.maxHeight);
                childParams.height = Math.min(this.height, this.maxHeight);
            }
        } else {
            if (this.height > 0) {
                parentParams.height = this.height;
                childParams.height = this.height;
            }
        }

        // The new params are applied to the child and then the parent, which requests a new
        // layout.
        child.setLayoutParams(childParams);
        this.parent.setLayoutParams(parentParams);

        // onDone runs through a posted ActionRunnable, after this pass.
        this.parent.post(new ActionRunnable(this.onDone, 14));
    }
}
