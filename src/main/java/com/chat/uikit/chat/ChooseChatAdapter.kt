/*
 * Binds each SelectableContact to the platform's multiple-choice row. A full bind sets the text
 * and then the check mark. A payload bind updates only the check.
 */
package com.chat.uikit.chat

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import contact.SelectableContact

/** The picker's rows: each chat's name, checked while it is chosen. */
class ChooseChatAdapter(list: MutableList<SelectableContact>) :
    BaseQuickAdapter<SelectableContact, BaseViewHolder>(android.R.layout.simple_list_item_multiple_choice, list) {

    override fun convert(holder: BaseViewHolder, item: SelectableContact) {
        // A channel without a name shows its id.
        holder.setText(android.R.id.text1, item.channel.channelName ?: item.channel.channelID)
        convert(holder, item, emptyList())
    }

    /**
     * Partial redraws with a payload only set the check mark and leave the text as it was.
     */
    override fun convert(holder: BaseViewHolder, item: SelectableContact, payloads: List<Any>) {
        holder.getView<CheckedTextView>(android.R.id.text1).isChecked = item.selected
    }
}
