package maillist;

import com.chat.uikit.search.MailListActivity;

import results.CommonResultListener;

/** Replies to the phone-contacts screen; a refused request shows the server's message. */
public class MailListListener implements CommonResultListener {
    public final MailListActivity activity;

    public MailListListener(MailListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code != 200) {
            activity.showToast(msg);
        }
    }
}
