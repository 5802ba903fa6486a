package com.chat.scan;

import androidx.appcompat.app.AppCompatActivity;

import common.Endpoints;

/** The QR scanner screen; a handled scan closes it. */
public class WKScanActivity extends AppCompatActivity implements Endpoints {
    @Override
    public void complete() {
        finish();
    }
}
