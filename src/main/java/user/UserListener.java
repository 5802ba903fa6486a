/*
 * Three result callbacks: one for a single user, one for a raw list and one for an operation of a
 * given type.
 */
package user;

import com.chat.base.entity.UserInfoEntity;

import java.util.List;

public interface UserListener {
    void onUserResult(int code, String msg, UserInfoEntity userInfo);

    void onListResult(String msg, List list, int code);

    void onOperationResult(int code, int type, String msg);
}
