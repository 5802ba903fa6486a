/*
 * An activity with no code of its own beyond what WKBaseActivity provides.
 */
package com.chat.base.act;

import com.chat.base.base.WKBaseActivity;

public class WKCropImageActivity extends WKBaseActivity {
}
