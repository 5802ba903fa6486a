/*
 * An empty WKBaseActivity subclass that defines nothing of its own.
 */
package com.chat.uikit.user;

import com.chat.base.base.WKBaseActivity;

public class UpdateLoginPwdActivity extends WKBaseActivity {
}
