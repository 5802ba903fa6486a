package com.chat.base.act;

import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import binding.WebViewBinding;

/** The in-app web view screen; its "url" extra is the page to open. */
public class WKWebViewActivity extends AppCompatActivity {
    public String channelId;
    public byte channelType;
    public WebViewBinding viewBinding;
    public TextView titleTv;
    public ValueCallback filePathCallback;

    public static WebViewBinding viewBindingForHide(WKWebViewActivity activity) {
        return activity.viewBinding;
    }

    public static WebViewBinding viewBindingForShow(WKWebViewActivity activity) {
        return activity.viewBinding;
    }

    public static WebViewBinding viewBindingForProgress(WKWebViewActivity activity) {
        return activity.viewBinding;
    }
}
