package com.chat.login.ui;

import android.view.View;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.views.captcha.CaptchaSliderView;
import com.chat.login.R;

public class WKLoginActivity extends WKBaseActivity {

    /** A passed slider check goes away; a failed one stays for another try and says so. */
    public static void handleCaptchaResult(WKLoginActivity activity, String phone, CaptchaSliderView view, CaptchaSliderView.CaptchaResult result) {
        if (result.success) {
            view.setVisibility(View.GONE);
        } else {
            activity.showToast(R.string.captcha_failed);
        }
    }
}
