package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chat.uikit.R

class ChatBinding(val root: View) {
    val replyView: TextView = root.findViewById(R.id.replyView)
    val editText: EditText = root.findViewById(R.id.editText)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ChatBinding(inflater.inflate(R.layout.act_chat_layout, null))
    }
}
