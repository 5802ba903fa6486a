/*
 * A base screen that sets up a loading popup, an optional view binding and two hooks in a fixed
 * order. onCreate makes the popup, asks the subclass for its binding and uses its root as content
 * when there is one, then calls toggleStatusBarMode and initView, which subclasses override.
 * Helpers open a URL in WKWebViewActivity, show short toasts, and hide the title bar spinner.
 */
package com.chat.base.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.chat.base.act.WKWebViewActivity;
import com.lxj.xpopup.impl.LoadingPopupView;

public class WKBaseActivity<VB extends ViewBinding> extends AppCompatActivity {
    /** The spinner at the right of the title bar, where the screen has one. */
    protected View titleRightLoading;
    public VB wkVBinding;
    public LoadingPopupView loadingPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingPopup = new LoadingPopupView(this);
        wkVBinding = getViewBinding();
        if (wkVBinding != null) {
            setContentView(wkVBinding.getRoot());
        }
        toggleStatusBarMode();
        // initView runs last, after the content is set, so subclasses can use wkVBinding there.
        initView();
    }

    /** The screen's binding; a screen that sets its own content returns null. */
    protected VB getViewBinding() {
        return null;
    }

    protected void initView() {
    }

    protected void toggleStatusBarMode() {
    }

    public void showWebView(String url) {
        startActivity(new Intent(this, WKWebViewActivity.class).putExtra("url", url));
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int textId) {
        showToast(getString(textId));
    }

    public void hideTitleRightLoading() {
        if (titleRightLoading != null) {
            titleRightLoading.setVisibility(View.GONE);
        }
    }
}
