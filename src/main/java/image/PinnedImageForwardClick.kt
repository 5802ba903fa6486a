package image

import android.content.Context
import com.chat.base.entity.ImagePopupBottomSheetItem
import com.lorvevan.wukongim.msgmodel.WKImageContent
import pool.ArrayPools

/** Forward of a previewed pinned image: asks the chat chooser (endpoint "chat_show_choose_chat") to send it on. */
class PinnedImageForwardClick(private val content: WKImageContent, private val context: Context) :
    ImagePopupBottomSheetItem.IClick {
    override fun onClick(position: Int) {
        ArrayPools.arrayPool.invoke(content, "chat_show_choose_chat")
    }
}
