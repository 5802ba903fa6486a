package com.chat.uikit.search;

import com.chat.base.base.WKBaseActivity;

public class MailListActivity extends WKBaseActivity {
}
