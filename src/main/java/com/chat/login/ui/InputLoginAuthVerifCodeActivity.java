package com.chat.login.ui;

import com.chat.base.base.WKBaseActivity;

/** The screen where the verification code of a login is entered. */
public class InputLoginAuthVerifCodeActivity extends WKBaseActivity {
}
