package account

import com.chat.base.config.UserConfig
import com.chat.base.entity.UserInfoEntity

object AccountActions {
    /** Forgets the logged-in user, so the next start asks for a login again. */
    @JvmStatic
    fun signOut(type: Int) {
        UserConfig.saveUserInfo(UserInfoEntity())
    }
}
