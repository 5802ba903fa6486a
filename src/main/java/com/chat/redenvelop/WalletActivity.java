/*
 * An activity whose reload calls recreate, so Android destroys and rebuilds it.
 */
package com.chat.redenvelop;

import com.chat.base.base.WKBaseActivity;

public class WalletActivity extends WKBaseActivity {
    public static int a;

    public void reload() {
        recreate();
    }
}
