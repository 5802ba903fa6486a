/*
 * Replaces the screen's content with a new WebView and loads the given url in it.
 */
package com.chat.uikit.user;

import android.webkit.WebView;

import com.chat.base.base.WKBaseActivity;

public class DeregisterDescActivity extends WKBaseActivity {
    public void showWebView(String url) {
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(url);
    }
}
