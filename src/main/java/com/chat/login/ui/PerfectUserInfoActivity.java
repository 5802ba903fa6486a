package com.chat.login.ui;

import com.chat.base.base.WKBaseActivity;

public class PerfectUserInfoActivity extends WKBaseActivity {
    public String avatarPath;
}
