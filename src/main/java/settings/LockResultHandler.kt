package settings

import com.chat.base.base.WKBaseActivity
import com.chat.base.config.UserConfig
import results.CommonResultListener

/** The server's answer to a new lock time: kept in the user's record on 200, else shown as a toast. */
class LockResultHandler(val minutes: Int, val kind: Int, val activity: WKBaseActivity<*>) : CommonResultListener {
    override fun onResult(code: Int, msg: String?) {
        if (code == 200) {
            val user = UserConfig.getUserInfo()
            user.lock_after_minute = minutes
            UserConfig.saveUserInfo(user)
        } else {
            activity.showToast(msg)
        }
    }
}
