/*
 * Receives a result code, an optional message and a possibly null UserInfoEntity.
 */
package users

import com.chat.base.entity.UserInfoEntity

interface UserInfoCallback {
    fun onComplete(code: Int, msg: String?, userInfo: UserInfoEntity?)
}
