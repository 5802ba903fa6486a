package maillist;

import com.chat.uikit.search.MailListActivity;

/** An action on one row of the phone-contacts screen. */
public class MailListItemHandler {
    public final MailListActivity activity;

    public MailListItemHandler(MailListActivity activity) {
        this.activity = activity;
    }
}
