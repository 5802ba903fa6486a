package com.chat.uikit.user;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.config.UserConfig;
import com.chat.base.entity.UserInfoEntity;

public class MyInfoActivity extends WKBaseActivity {

    /** The reply to setting the user's sex: kept once the server took it, else its message shows. */
    public static void onUpdateResult(MyInfoActivity activity, int sex, int code, String msg) {
        if (code == 200) {
            UserInfoEntity userInfo = UserConfig.getUserInfo();
            userInfo.sex = sex;
            UserConfig.saveUserInfo(userInfo);
        } else {
            activity.showToast(msg);
        }
    }
}
