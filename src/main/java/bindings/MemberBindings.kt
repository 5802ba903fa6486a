package bindings

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The member list's frame; setEnableLoadMore turns loading of the next page on or off. */
class RefreshLayout(context: Context) : FrameLayout(context) {
    @JvmField
    var loadMore = true

    fun setEnableLoadMore(enabled: Boolean) {
        loadMore = enabled
    }
}

/** A member screen: the search field above the list, which the refresh layout holds. */
open class MemberListBinding(context: Context) : ViewBinding {
    @JvmField
    val searchEt = EditText(context)

    @JvmField
    val recyclerView = RecyclerView(context)

    @JvmField
    val refreshLayout = RefreshLayout(context)

    private val root = LinearLayout(context)

    init {
        recyclerView.layoutManager = LinearLayoutManager(context)
        refreshLayout.addView(recyclerView)
        root.orientation = LinearLayout.VERTICAL
        root.addView(searchEt)
        root.addView(refreshLayout, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    override fun getRoot(): View = root
}

class ChooseMembersBinding(context: Context) : MemberListBinding(context)
