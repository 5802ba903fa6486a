package app.chat.popup

import app.action.RouterCallback
import app.core.RouterHolder
import com.chat.base.entity.PopupMenuItem

/**
 * Click handler for the forward entry of each file row's popup menu.
 */
class ForwardFileClick(val item: FileItem) : PopupMenuItem.IClick {
    override fun onClick() {
        RouterHolder.router.dispatch(RouterCallback(28), "forward_file")
    }
}
