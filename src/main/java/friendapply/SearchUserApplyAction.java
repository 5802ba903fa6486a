/*
 * Follows the same request and reply flow as its parent, only requiring a SearchUserActivity as
 * host. It adds no behaviour of its own.
 */
package friendapply;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.uikit.search.SearchUserActivity;
import com.chat.uikit.search.SearchUserEntity;

public class SearchUserApplyAction extends AddFriendsApplyAction {
    public SearchUserApplyAction(SearchUserActivity activity, SearchUserEntity item, BaseQuickAdapter<?, ?> adapter, int position) {
        super(activity, item, adapter, position);
    }
}
