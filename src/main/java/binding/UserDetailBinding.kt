/*
 * A binding for the user detail layout that exposes only its timer text view, looked up once on
 * construction.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chat.uikit.R

class UserDetailBinding(val root: View) {
    val timerTv: TextView = root.findViewById(R.id.timerTv)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = UserDetailBinding(inflater.inflate(R.layout.act_user_detail_layout, null))
    }
}
