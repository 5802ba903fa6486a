/*
 * A frame layout whose showing property drives its visibility: true makes it VISIBLE, and false
 * makes it GONE, so it then takes no space.
 */
package com.chat.base.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class EmojiPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var showing = false
        set(value) {
            field = value
            visibility = if (value) VISIBLE else GONE
        }
}
