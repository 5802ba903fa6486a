package com.chat.base.views.captcha;

import android.content.Context;
import android.view.View;

public class CaptchaSliderView extends View {
    public CaptchaSliderView(Context context) {
        super(context);
    }

    /** What the slider check gave: passed, and the offset the user slid to. */
    public static class CaptchaResult {
        public final boolean success;
        public final int offset;

        public CaptchaResult(boolean success, int offset) {
            this.success = success;
            this.offset = offset;
        }
    }
}
