/*
 * Declares no members; it relies wholly on WKBaseActivity.
 */
package com.chat.redenvelop;

import com.chat.base.base.WKBaseActivity;

public class RedEnvelopeDetailActivity extends WKBaseActivity {
}
