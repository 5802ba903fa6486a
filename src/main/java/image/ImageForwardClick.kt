package image

import com.chat.base.entity.ImagePopupBottomSheetItem
import com.lorvevan.wukongim.msgmodel.WKImageContent
import pool.ArrayPools

/** Forward of a previewed image: asks the chat chooser (endpoint "chat_show_choose_chat") to send it on. */
class ImageForwardClick(private val content: WKImageContent, private val adapter: ImageGridAdapter) :
    ImagePopupBottomSheetItem.IClick {
    override fun onClick(position: Int) {
        ArrayPools.arrayPool.invoke(content, "chat_show_choose_chat")
    }
}
