/*
 * Receives a result code, a message and user info; msg and userInfo may be null.
 */
package redpacket

import com.chat.redenvelop.model.UserInfo

interface UserInfoListener {
    fun onUserInfo(code: Int, msg: String?, userInfo: UserInfo?)
}
