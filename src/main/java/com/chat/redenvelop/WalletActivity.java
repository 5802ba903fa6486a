package com.chat.redenvelop;

import com.chat.base.base.WKBaseActivity;

public class WalletActivity extends WKBaseActivity {
    public void reload() {
        recreate();
    }
}
