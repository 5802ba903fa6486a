/*
 * Binds friend requests to rows. Row taps and agree-button taps both go to the listener. Each bind
 * also attaches a long-press popup offering Delete for that row's entry.
 */
package newfriends

import app.callbacks.DispatchCallback
import app.chat.listener.NewFriendsClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.entity.NewFriendEntity
import com.chat.base.entity.PopupMenuItem
import com.chat.uikit.R
import sticker.PopupHelper

/** The friend requests; row taps and the agree button go to [listener], a long press offers Delete. */
class NewFriendsAdapter(@JvmField val listener: NewFriendsClickListener) :
    BaseQuickAdapter<NewFriendEntity, BaseViewHolder>(R.layout.item_new_friend_layout) {

    init {
        // The agree button must be registered, or its taps never reach the child click listener.
        addChildClickViewIds(R.id.agreeBtn)
        setOnItemClickListener(listener)
        setOnItemChildClickListener(listener)
    }

    override fun convert(holder: BaseViewHolder, item: NewFriendEntity) {
        holder.setText(R.id.nameTv, item.apply_name)
        holder.setText(R.id.agreeBtn, if (item.status == 1) R.string.agreed else R.string.agree)
        // Status 0 shows an enabled "agree". Status 1 shows a disabled "agreed". Any other status
        // shows a disabled "agree".
        holder.setEnabled(R.id.agreeBtn, item.status == 0)
        // The popup is bound again on every convert, so a recycled row carries its current item.
        PopupHelper.bindPopupMenu(
            holder.itemView,
            listOf(PopupMenuItem(R.string.str_delete, R.mipmap.msg_delete, DispatchCallback(4, this, item)))
        )
    }
}
