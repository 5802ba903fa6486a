/*
 * An activity with no members of its own beyond WKBaseActivity.
 */
package com.chat.login.ui;

import com.chat.base.base.WKBaseActivity;

public class WKRegisterActivity extends WKBaseActivity {
}
