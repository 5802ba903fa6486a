/*
 * Keeps its login view only weakly and saves a logged-in user through UserConfig.
 */
package presenter;

import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class LoginPresenter {
    public final Reference<LoginView> viewRef;

    public LoginPresenter(LoginView view) {
        // The reference is weak, so viewRef.get() can return null once the view is collected.
        this.viewRef = new WeakReference<>(view);
    }

    public static void saveLoginInfo(UserInfoEntity userInfo) {
        UserConfig.saveUserInfo(userInfo);
    }
}
