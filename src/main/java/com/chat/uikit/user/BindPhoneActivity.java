/*
 * Keeps the verification-code result from a reply whose code is 200. Any other code shows the
 * reply's message as a toast and keeps the earlier result.
 */
package com.chat.uikit.user;

import com.chat.base.base.WKBaseActivity;
import com.chat.login.entity.VerfiCodeResult;

public class BindPhoneActivity extends WKBaseActivity {
    public VerfiCodeResult codeResult;

    public static void handleCodeResult(BindPhoneActivity activity, int code, String msg, VerfiCodeResult result) {
        if (code == 200) {
            activity.codeResult = result;
        } else {
            activity.showToast(msg);
        }
    }
}
