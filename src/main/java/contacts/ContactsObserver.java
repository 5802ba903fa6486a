/*
 * Stores the phone list that the contacts read emits on the mail-list activity, and dismisses the
 * loading popup when the stream ends. On error it also shows the error's message as a toast.
 */
package contacts;

import com.chat.uikit.search.MailListActivity;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.List;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/** Hands the phone numbers read to the mail-list screen and closes its loading popup. */
public class ContactsObserver implements Observer<List<String>> {
    private final MailListActivity activity;
    private final LoadingPopupView popup;

    public ContactsObserver(MailListActivity activity, LoadingPopupView popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<String> phones) {
        // Only the list is stored here; the popup stays open until onComplete or onError.
        activity.phones = phones;
    }

    @Override
    public void onError(Throwable e) {
        popup.dismiss();
        activity.showToast(e.getMessage());
    }

    @Override
    public void onComplete() {
        popup.dismiss();
    }
}
