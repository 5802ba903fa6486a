package uikit.actions

import android.content.Intent
import com.chat.base.config.UserConfig
import com.chat.login.ui.WKLoginActivity

/** Signing out on this device: the saved login goes, and the login screen opens. */
object SignOutAction {
    @JvmStatic
    fun signOut(from: Int) {
        val userInfo = UserConfig.getUserInfo()
        userInfo.token = ""
        UserConfig.saveUserInfo(userInfo)
        val context = ChatMenuOwner.instance.appContext()
        context.startActivity(Intent(context, WKLoginActivity::class.java)
            .putExtra("from", from).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
