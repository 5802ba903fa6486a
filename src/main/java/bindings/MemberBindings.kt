package bindings

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding

/** The member list's frame; r() turns loading of the next page on or off. */
class RefreshLayout(context: Context) : FrameLayout(context) {
    @JvmField
    var loadMore = true

    fun r(enabled: Boolean) {
        loadMore = enabled
    }
}

class MemberListBinding(context: Context) : ViewBinding {
    @JvmField
    val refreshLayout = RefreshLayout(context)

    override fun getRoot(): View = refreshLayout
}

class ChooseMembersBinding(context: Context) : ViewBinding {
    @JvmField
    val refreshLayout = RefreshLayout(context)

    override fun getRoot(): View = refreshLayout
}
