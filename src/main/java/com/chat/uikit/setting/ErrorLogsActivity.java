/*
 * An empty activity that inherits everything from WKBaseActivity.
 */
package com.chat.uikit.setting;

import com.chat.base.base.WKBaseActivity;

public class ErrorLogsActivity extends WKBaseActivity {
}
