/*
 * An empty activity that takes all its behavior from WKBaseActivity.
 */
package com.chat.uikit.group;

import com.chat.base.base.WKBaseActivity;

public class SingleMuteActivity extends WKBaseActivity {
}
