package com.chat.login.ui;

import com.chat.base.base.WKBaseActivity;
import com.chat.login.databinding.ActPerfectUserInfoLayoutBinding;

public class PerfectUserInfoActivity extends WKBaseActivity<ActPerfectUserInfoLayoutBinding> {
    public String avatarPath;

    @Override
    protected ActPerfectUserInfoLayoutBinding getViewBinding() {
        return new ActPerfectUserInfoLayoutBinding(this);
    }
}
