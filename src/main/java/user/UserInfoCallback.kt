/*
 * Receives a result code, an optional message and a possibly null UserInfo.
 */
package user

import com.chat.uikit.enity.UserInfo

interface UserInfoCallback {
    fun onUserInfo(code: Int, msg: String?, userInfo: UserInfo?)
}
