package listeners

import com.chat.base.ui.components.SwitchView

typealias ItemChildClickListener = com.chad.library.adapter.base.listener.OnItemChildClickListener

interface CheckedChangeListener {
    fun onCheckedChanged(view: SwitchView, isChecked: Boolean)
}
