/*
 * An activity declaring only one public static int, nothing else.
 */
package com.chat.redenvelop;

import com.chat.base.base.WKBaseActivity;

public class EnvelopeRecordsActivity extends WKBaseActivity {
    public static int a;
}
