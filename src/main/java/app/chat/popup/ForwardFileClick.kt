/*
 * On click, passes the file item inside RouterCallback 28 to ArrayPools' arrayPool under
 * "forward_file".
 */
package app.chat.popup

import app.action.RouterCallback
import com.chat.base.entity.PopupMenuItem
import pool.ArrayPools

class ForwardFileClick(val item: FileItem) : PopupMenuItem.IClick {
    override fun onClick() {
        ArrayPools.arrayPool.invoke(RouterCallback(28, item), "forward_file")
    }
}
