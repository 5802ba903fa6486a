/*
 * Shows a web page: onCreate builds the binding, sets its root as content, attaches a
 * ChatWebChromeClient given this activity, and loads the "url" extra. onActivityResult passes a
 * request-101 result to filePathCallback when one is kept, then clears it. The three static
 * viewBindingFor accessors each return the same binding to outside callers.
 */
package com.chat.base.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.ChatWebChromeClient;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = new WebViewBinding(this);
        titleTv = viewBinding.titleTv;
        setContentView(viewBinding.root);
        viewBinding.webView.setWebChromeClient(new ChatWebChromeClient(this, 0));
        viewBinding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    /** The file chosen for the page (request 101) goes to the page's kept callback, once. */
    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && filePathCallback != null) {
            // A cancelled pick, or a result with no data or no Uri, sends null instead of an
            // array.
            Uri uri = resultCode == RESULT_OK && data != null ? data.getData() : null;
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            // Clearing it means a later 101 result finds no callback and is ignored.
            filePathCallback = null;
        }
    }
}
