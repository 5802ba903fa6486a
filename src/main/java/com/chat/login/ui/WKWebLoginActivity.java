package com.chat.login.ui;

import com.chat.base.base.WKBaseActivity;

/** The web-login screen. */
public class WKWebLoginActivity extends WKBaseActivity {
}
