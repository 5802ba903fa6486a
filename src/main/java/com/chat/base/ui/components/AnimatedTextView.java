package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view that can fade its new text in; text queued in pendingText is applied later. */
public class AnimatedTextView extends TextView {
    public CharSequence pendingText;
    public boolean pendingAnimate;

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyText(CharSequence text, boolean animate) {
        setText(text);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200);
        }
    }
}
