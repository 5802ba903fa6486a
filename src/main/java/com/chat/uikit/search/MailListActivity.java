/*
 * Keeps the friend list from a reply whose code is 200. Any other code shows the reply's message
 * as a toast and leaves the previous list.
 */
package com.chat.uikit.search;

import com.chat.base.base.WKBaseActivity;

import java.util.List;

public class MailListActivity extends WKBaseActivity {
    public List<?> friends;
    /** The phone numbers of the phone's contacts. */
    public List<String> phones;

    public static void handleMailListResult(MailListActivity activity, int code, String msg, List<?> list) {
        if (code == 200) {
            activity.friends = list;
        } else {
            activity.showToast(msg);
        }
    }
}
