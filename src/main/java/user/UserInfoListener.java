/*
 * Called with the result code, message and UserInfo once a user-info sync ends.
 */
package user;

import com.chat.uikit.enity.UserInfo;

public interface UserInfoListener {
    void onUserInfoSynced(int code, String message, UserInfo userInfo);
}
