/*
 * Fills each list row with a file entry's name, size text and formatted time. It then attaches a
 * popup menu to the row's content layout. The menu offers forward and delete actions that act on
 * that row's entry.
 */
package app.chat.popup

import sticker.PopupHelper
import app.helper.UiHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chat.base.entity.PopupMenuItem
import com.chat.uikit.R

class FileListAdapter(layoutResId: Int, data: MutableList<FileItem>?) :
    BaseQuickAdapter<FileItem, BaseViewHolder>(layoutResId, data) {

    /**
     * Runs on every bind, so the menu is rebuilt each time and a recycled row never keeps the
     * previous entry's actions.
     */
    override fun convert(holder: BaseViewHolder, item: FileItem) {
        holder.setText(R.id.nameTv, item.name)
        holder.setText(R.id.sizeTv, item.sizeText)
        holder.setText(
            R.id.timeTv, UiHelper.formatDateTime(
                item.time
            )
        )

        //弹出菜单
        val itemList = ArrayList<PopupMenuItem?>()
        // Each click object captures this row's item. Delete also receives the adapter and holder
        // so it can act on this row.
        itemList.add(PopupMenuItem(R.string.forward, R.mipmap.msg_forward, ForwardFileClick(item)))
        itemList.add(
            PopupMenuItem(
                R.string.str_delete,
                R.mipmap.msg_delete,
                DeleteFileClick(item, this, holder)
            )
        )
        PopupHelper.bindPopupMenu(holder.getView(R.id.contentLayout), itemList)
    }
}
