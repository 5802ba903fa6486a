/*
 * Binds one friend-request reply to a single row. It keeps the row's position and entity, so a 200
 * reply can change that entity in place and redraw only that row.
 */
package app.chat.listener;

import com.chat.base.entity.NewFriendEntity;
import com.chat.uikit.contacts.NewFriendsActivity;

import results.CommonResultListener;

/** Marks the row as agreed once the server accepted the friend request, else shows its message. */
public final class AgreeFriendCallback implements CommonResultListener {
    private final NewFriendsActivity activity;
    private final int index;
    private final NewFriendEntity entry;

    public AgreeFriendCallback(NewFriendsActivity activity, int index, NewFriendEntity entry) {
        this.activity = activity;
        this.index = index;
        this.entry = entry;
    }

    @Override
    public void onResult(int code, String msg) {
        if (code == 200) {
            // The entity is changed in place, so the stored index must still be the row's position
            // when the reply arrives.
            entry.status = 1;
            activity.adapter.notifyItemChanged(index);
        } else {
            activity.showToast(msg);
        }
    }
}
