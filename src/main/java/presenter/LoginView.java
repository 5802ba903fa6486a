/*
 * What a login screen shows: a logged-in user, a needed verification, or an error.
 */
package presenter;

import com.chat.base.entity.UserInfoEntity;

public interface LoginView {
    void onLoginSuccess(UserInfoEntity userInfo);

    void hideLoading();

    void onVerifyRequired(String uid, String phone);

    void showError(String message);
}
