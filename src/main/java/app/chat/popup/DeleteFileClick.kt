/*
 * Popup-menu action bound to one file row; tapping it removes that item from the adapter.
 */
package app.chat.popup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.entity.PopupMenuItem

class DeleteFileClick(
    val item: FileItem,
    val adapter: BaseQuickAdapter<FileItem, BaseViewHolder>,
    val holder: BaseViewHolder
) : PopupMenuItem.IClick {
    override fun onClick() {
        adapter.remove(item)
    }
}
