/*
 * Callback that is told a SwitchView's new checked state; the view may be null.
 */
package com.chat.base.views

import com.chat.base.ui.components.SwitchView

interface SwitchListener {
    fun onSwitchChanged(view: SwitchView?, isChecked: Boolean)
}
