package com.chat.base.base;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class WKBaseActivity extends AppCompatActivity {
    /** The spinner at the right of the title bar, where the screen has one. */
    protected View titleRightLoading;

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
