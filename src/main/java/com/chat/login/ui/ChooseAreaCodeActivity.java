package com.chat.login.ui;

import com.chat.base.base.WKBaseActivity;

/** The country/area-code picker; with the extra set_result it is meant to hand the chosen code back. */
public class ChooseAreaCodeActivity extends WKBaseActivity {
}
