/*
 * Keeps the QR data from a reply whose code is 200. Other codes show the reply's message and keep
 * the previous value.
 */
package com.chat.uikit.user;

import com.chat.base.base.WKBaseActivity;
import com.chat.uikit.enity.UserQr;

public class UserQrActivity extends WKBaseActivity {
    public UserQr userQr;

    public static void handleQrResult(UserQrActivity activity, int code, String msg, UserQr qr) {
        if (code == 200) {
            activity.userQr = qr;
        } else {
            activity.showToast(msg);
        }
    }
}
