package com.chat.scan;

import androidx.appcompat.app.AppCompatActivity;

/** The QR scanner screen. */
public class WKScanActivity extends AppCompatActivity {
}
