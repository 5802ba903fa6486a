package com.chat.base.act;

import androidx.appcompat.app.AppCompatActivity;

/** The in-app web view screen; its "url" extra is the page to open. */
public class WKWebViewActivity extends AppCompatActivity {
    public String channelId;
    public byte channelType;
}
