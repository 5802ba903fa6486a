/*
 * A CompoundButton subclass that adds nothing; its checked state and toggling come from
 * CompoundButton.
 */
package com.chat.base.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchView extends CompoundButton {
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
