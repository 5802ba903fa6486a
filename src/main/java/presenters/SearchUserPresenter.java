package presenters;

import contracts.SearchUserView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class SearchUserPresenter {
    public final Reference<SearchUserView> viewRef;

    public SearchUserPresenter(SearchUserView view) {
        viewRef = new WeakReference<>(view);
    }
}
