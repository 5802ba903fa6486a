package com.chat.uikit.user;

import com.chat.base.base.WKBaseActivity;

/** Edits one field of the user's profile. */
public class UpdateUserInfoActivity extends WKBaseActivity {
    /** 200 closes the screen with RESULT_OK; any other code shows the message. */
    public static void onUpdateResult(UpdateUserInfoActivity activity, int code, String msg) {
        if (code == 200) {
            activity.setResult(RESULT_OK);
            activity.finish();
        } else {
            activity.showToast(msg);
        }
    }
}
