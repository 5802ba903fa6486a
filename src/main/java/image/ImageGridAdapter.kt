/*
 * Binds each image message to its preview cell. Glide loads the message URL into the cell's
 * ImageView, and a new click dispatcher is attached for that message.
 */
package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.uikit.R
import com.lorvevan.wukongim.msgmodel.WKImageContent
import com.tencent.qcloud.tuikit.tuicallkit.view.component.joiningroupcall.ClickDispatcher

/** A grid of image messages; a tap opens the image preview. */
class ImageGridAdapter : BaseQuickAdapter<WKImageContent, BaseViewHolder>(R.layout.item_image_preview) {
    override fun convert(holder: BaseViewHolder, item: WKImageContent) {
        val imageView = holder.getView<ImageView>(R.id.imageView)
        // Glide cancels the recycled view's earlier load, so a late image cannot appear in the
        // wrong cell.
        Glide.with(context).load(item.url).into(imageView)
        // The listener is replaced on every bind, so a recycled cell never keeps the previous
        // item's click target.
        imageView.setOnClickListener(ClickDispatcher(this, item.url, holder, item, 4))
    }
}
