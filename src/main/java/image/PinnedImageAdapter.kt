/*
 * Items are image URLs. The messages list runs parallel to them, and each cell's click dispatcher
 * gets the message at the same position.
 */
package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.uikit.R
import com.chat.uikit.enity.WKPinnedMsg
import com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.ClickDispatcher

/** The pinned image messages of a chat, by their URLs; a tap opens the image preview. */
class PinnedImageAdapter(private val messages: List<WKPinnedMsg.MessagesDTO>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_preview) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = holder.getView<ImageView>(R.id.imageView)
        Glide.with(context).load(item).into(imageView)
        // messages must have an entry for every item, in the same order, or this lookup fails.
        imageView.setOnClickListener(ClickDispatcher(this, item, messages[holder.bindingAdapterPosition], holder, 5))
    }
}
