/*
 * A hand-written binding for the chat screen. The constructor looks up each view by id in the
 * given root. That includes two nested groups: the title bar's member and online counts, and the
 * top bar's tip area. inflate builds the root from act_chat_layout.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chat.uikit.R

class ChatBinding(val root: View) {
    val replyView: TextView = root.findViewById(R.id.replyView)
    val editText: EditText = root.findViewById(R.id.editText)
    @JvmField
    val titleBar = TitleBar(root)
    @JvmField
    val topBar = TopBar(root)
    @JvmField
    val backgroundView: ImageView = root.findViewById(R.id.backgroundView)
    @JvmField
    val contentLayout: View = root.findViewById(R.id.contentLayout)
    @JvmField
    val rootLayout: View = root.findViewById(R.id.rootLayout)
    @JvmField
    val toolbarLayout: LinearLayout = root.findViewById(R.id.toolbarLayout)
    @JvmField
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    class TitleBar(root: View) {
        @JvmField
        val memberCountView: TextView = root.findViewById(R.id.memberCountView)
        @JvmField
        val onlineCountView: TextView = root.findViewById(R.id.onlineCountView)
    }

    class TopBar(root: View) {
        @JvmField
        val tipLayout: FrameLayout = root.findViewById(R.id.tipLayout)
    }

    companion object {
        /**
         * With a null parent, the root's layout attributes are not turned into layout params until
         * it is added to a parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ChatBinding(inflater.inflate(R.layout.act_chat_layout, null))
    }
}
