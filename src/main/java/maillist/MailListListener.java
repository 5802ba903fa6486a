package maillist;

import com.chat.uikit.search.MailListActivity;

import mail.MailListCallback;
import results.CommonResultListener;

/** Replies to the phone-contacts screen; a refused request shows the server's message. */
public class MailListListener extends MailListCallback implements CommonResultListener {
    public MailListListener(MailListActivity activity) {
        super(activity);
    }

    @Override
    public void onResult(int code, String msg) {
        if (code != 200) {
            activity.showToast(msg);
        }
    }
}
