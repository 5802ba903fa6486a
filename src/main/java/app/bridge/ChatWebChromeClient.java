/*
 * Forwards WebView page progress, title and file-chooser requests to one of two owners, chosen by
 * the mode given at construction. In mode 0 the activity owner's progress bar and title view are
 * updated directly, and a system file picker is started. In any other mode, progress either drives
 * a floating panel's own bar or is posted through ArrayPools.arrayPool as an event, and file
 * requests are refused or announced in the same two ways. In both modes the pending ValueCallback
 * is parked on the owner's filePathCallback field, where it waits for whoever later answers it.
 */
package app.bridge;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.chat.base.R;
import com.chat.base.act.WKWebViewActivity;
import com.google.zxing.qrcode.encoder.FixedFloatHelper;

import app.chat.task.ActionRunnable;

import floatwindow.FloatWebPanel;

import pool.ArrayPools;

/**
 * One client for two owners: mode 0 expects a WKWebViewActivity owner, and any other mode expects
 * a FixedFloatHelper owner. A mismatched owner fails with ClassCastException on the first callback.
 */
public final class ChatWebChromeClient extends WebChromeClient {
    /**
     * Read in every callback to pick a branch: 0 selects the activity path, and every other value,
     * such as 1 or -5, selects the helper path.
     */
    public final int mode;
    public final Object owner;

    public ChatWebChromeClient(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int newProgress) {
        switch (this.mode) {
            case 0:
                super.onProgressChanged(webView, newProgress);
                WKWebViewActivity webViewActivity = (WKWebViewActivity) this.owner;
                // WebView reports progress from 0 to 100, so only 100 hides the bar; at 99 the bar
                // stays visible with value 99.
                if (newProgress > 99) {
                    WKWebViewActivity.viewBindingForHide(webViewActivity).progressBar.setVisibility(View.GONE);
                    return;
                } else {
                    WKWebViewActivity.viewBindingForShow(webViewActivity).progressBar.setVisibility(View.VISIBLE);
                    WKWebViewActivity.viewBindingForProgress(webViewActivity).progressBar.setProgress(newProgress);
                    return;
                }
            default:
                super.onProgressChanged(webView, newProgress);
                FixedFloatHelper helper = (FixedFloatHelper) this.owner;
                // When windowState is 2, progress drives the panel's own bar, and a null panel drops the
                // update. Otherwise it is broadcast as an "update_web_progress" event.
                if (helper.windowState == 2) {
                    FloatWebPanel panel = (FloatWebPanel) helper.panel;
                    if (panel != null) {
                        if (newProgress > 99) {
                            panel.progressBar.setVisibility(View.GONE);
                        } else {
                            panel.progressBar.setVisibility(View.VISIBLE);
                            panel.progressBar.setProgress(newProgress);
                        }
                    }
                } else {
                    ArrayPools.arrayPool.postEvent(Integer.valueOf(newProgress), "update_web_progress");
                }
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String title) {
        switch (this.mode) {
            case 0:
                super.onReceivedTitle(webView, title);
                if (!(TextUtils.isEmpty(title) || title.equals("about:blank"))) {
                    ((WKWebViewActivity) this.owner).titleTv.setText(title);
                    return;
                }
                return;
            default:
                super.onReceivedTitle(webView, title);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        switch (this.mode) {
            case 0:
                WKWebViewActivity webViewActivity = (WKWebViewActivity) this.owner;
                // Kept on the activity until answered; the picker result returns to the activity
                // under request code 101.
                webViewActivity.filePathCallback = valueCallback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                webViewActivity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 101);
                return true;
            default:
                Log.d("FixedFloatHelper", "onShowFileChooser: ");
                FixedFloatHelper helper = (FixedFloatHelper) this.owner;
                // In windowState 2 the request is refused at once rather than parked on the
                // helper.
                if (helper.windowState == 2) {
                    StringBuilder message = new StringBuilder("onShowFileChooser: webview==null???");
                    // The logged flag is true when webView is null, false otherwise.
                    boolean webViewIsNull = true;
                    if (webView != null) {
                        webViewIsNull = false;
                    }
                    message.append(webViewIsNull);
                    Log.d("FixedFloatHelper", message.toString());
                    if (valueCallback != null) {
                        // Per the WebView contract, onReceiveValue(null) cancels the request, so
                        // the page can ask again later.
                        valueCallback.onReceiveValue(null);
                        Log.d("FixedFloatHelper", "onShowFileChooser: 已清理文件选择回调");
                    }
                    if (webView != null) {
                        Log.d("FixedFloatHelper", "onShowFileChooser:提示信息：：" + webView.getContext().getString(R.string.window_max_retry));
                        // Posted instead of run inline, so the ActionRunnable runs on the view's
                        // UI queue after this callback returns.
                        webView.post(new ActionRunnable(webView, 18));
                    }
                } else {
                    // The callback is held in filePathCallback until the upload result arrives, and the request
                    // is announced as "find_page_upload_file".
                    helper.filePathCallback = valueCallback;
                    StringBuilder callbackMessage = new StringBuilder("onShowFileChooser: callback是否为空------------");
                    callbackMessage.append(((ValueCallback) helper.filePathCallback) == null);
                    Log.d("FixedFloatHelper", callbackMessage.toString());
                    ArrayPools.arrayPool.postEvent(null, "find_page_upload_file");
                }
                return true;
        }
    }
}
