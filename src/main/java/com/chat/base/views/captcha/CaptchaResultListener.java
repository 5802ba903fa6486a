/*
 * Receives a slider check's result together with the slider view that produced it.
 */
package com.chat.base.views.captcha;

public interface CaptchaResultListener {
    void onCaptchaResult(CaptchaSliderView view, CaptchaSliderView.CaptchaResult result);
}
