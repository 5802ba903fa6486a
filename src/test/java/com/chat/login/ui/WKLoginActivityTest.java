package com.chat.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.chat.base.views.captcha.CaptchaSliderView;
import com.chat.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WKLoginActivityTest {
    @Test
    public void aFailedSlideStaysAndSaysSoAndAPassedOneGoes() {
        WKLoginActivity activity = Robolectric.buildActivity(WKLoginActivity.class).setup().get();
        CaptchaSliderView slider = new CaptchaSliderView(activity);

        WKLoginActivity.handleCaptchaResult(activity, "13800000000", slider, new CaptchaSliderView.CaptchaResult(false, 10));
        assertEquals(View.VISIBLE, slider.getVisibility());
        assertEquals(activity.getString(R.string.captcha_failed), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        WKLoginActivity.handleCaptchaResult(activity, "13800000000", slider, new CaptchaSliderView.CaptchaResult(true, 120));
        assertEquals(View.GONE, slider.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
