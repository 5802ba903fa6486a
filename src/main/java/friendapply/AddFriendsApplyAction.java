/*
 * One object holds both callbacks. The typed text arrives through TextResultListener and starts
 * the request through the shared FriendModel. The server's reply then returns to this same object
 * as CommonResultListener. The outcome changes the stored row or shows a toast.
 */
package friendapply;

import android.app.Activity;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.uikit.search.SearchUserEntity;

import friend.FriendModelHolder;
import results.CommonResultListener;
import sticker.TextResultListener;

/** Sends a friend request with the remark typed; once sent, the row no longer offers to apply. */
public class AddFriendsApplyAction implements TextResultListener, CommonResultListener {
    private final Activity activity;
    private final SearchUserEntity item;
    private final BaseQuickAdapter<?, ?> adapter;
    /**
     * This is the row index captured at construction, so it must still point to the same row when
     * the reply arrives.
     */
    private final int position;

    public AddFriendsApplyAction(Activity activity, SearchUserEntity item, BaseQuickAdapter<?, ?> adapter, int position) {
        this.activity = activity;
        this.item = item;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(String remark) {
        // The uid and vercode come from the search entry; the remark is the text just typed.
        FriendModelHolder.INSTANCE.applyAddFriend(item.data.uid, item.data.vercode, remark, this);
    }

    @Override
    public void onResult(int code, String msg) {
        // Any code other than 200 leaves the row as it is and only shows the server's message.
        if (code == 200) {
            item.showApply = false;
            adapter.notifyItemChanged(position);
        } else {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
