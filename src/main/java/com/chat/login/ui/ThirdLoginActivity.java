package com.chat.login.ui;

import com.chat.base.base.WKBaseActivity;

import java.util.HashMap;
import java.util.Map;

/** Login through another platform: each platform's auth code arrives under the platform's key. */
public class ThirdLoginActivity extends WKBaseActivity {
    public final Map<String, String> authCodes = new HashMap<>();

    public static void onAuthCodeResult(ThirdLoginActivity activity, String key, int code, String msg, String authcode) {
        if (code == 200) {
            activity.authCodes.put(key, authcode);
        } else {
            activity.showToast(msg);
        }
    }
}
