package newfriends

import app.chat.listener.NewFriendsClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.entity.NewFriendEntity
import com.chat.uikit.R

/** The friend requests; row taps and the agree button go to [listener]. */
class NewFriendsAdapter(@JvmField val listener: NewFriendsClickListener) :
    BaseQuickAdapter<NewFriendEntity, BaseViewHolder>(R.layout.item_new_friend_layout) {

    init {
        addChildClickViewIds(R.id.agreeBtn)
        setOnItemClickListener(listener)
        setOnItemChildClickListener(listener)
    }

    override fun convert(holder: BaseViewHolder, item: NewFriendEntity) {
        holder.setText(R.id.nameTv, item.apply_name)
        holder.setText(R.id.agreeBtn, if (item.status == 1) R.string.agreed else R.string.agree)
        holder.setEnabled(R.id.agreeBtn, item.status == 0)
    }
}
