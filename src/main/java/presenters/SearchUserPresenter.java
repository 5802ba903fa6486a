package presenters;

import app.chat.callbacks.TaggedCallback;
import callback.CallbackDispatcher;
import com.chat.base.base.WKBaseModel;
import contracts.SearchUserView;
import user.UserModelHolder;
import user.UserService;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class SearchUserPresenter {
    public final Reference<SearchUserView> viewRef;

    public SearchUserPresenter(SearchUserView view) {
        viewRef = new WeakReference<>(view);
    }

    /** Asks the server for the users that match keyword; each one found reaches the view on its own. */
    public void searchUser(String keyword) {
        UserModelHolder.INSTANCE.request(WKBaseModel.createService(UserService.class).searchUser(keyword).flatMapIterable(users -> users),
                new CallbackDispatcher(new TaggedCallback(this, 0), 0));
    }
}
