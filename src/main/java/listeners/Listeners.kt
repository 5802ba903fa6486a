/*
 * Reports a SwitchView's new checked state through onCheckedChanged.
 */
package listeners

import com.chat.base.ui.components.SwitchView

interface CheckedChangeListener {
    fun onCheckedChanged(view: SwitchView, isChecked: Boolean)
}
