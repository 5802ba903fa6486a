package app.dispatch

import android.content.Intent
import android.view.View
import com.chat.login.ui.IDSettingActivity
import com.lorvevan.tsdd.demo.MainActivity

/** The boot-error popup's button: back to ID setup to enter another server id (payload is the one that failed). */
class DispatchListener(val kind: Int, val target: Any, val payload: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = target as MainActivity
        val intent = Intent(activity, IDSettingActivity::class.java)
        intent.putExtra("from", activity.intent.getIntExtra("from", 0))
        activity.startActivity(intent)
        activity.finish()
    }
}
