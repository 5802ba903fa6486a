/*
 * Receives a result code and user limit info that may be null.
 */
package limit

import com.chat.base.entity.UserLimitInfo

interface LimitCallback {
    fun onLimitResult(code: Int, info: UserLimitInfo?)
}
