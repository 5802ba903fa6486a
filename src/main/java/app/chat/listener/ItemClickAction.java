package app.chat.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.entity.NewFriendEntity;
import com.chat.uikit.contacts.NewFriendsActivity;
import com.chat.uikit.user.UserDetailActivity;

/** A tapped new-friends row: opens the details of the user who asked. */
public final class ItemClickAction implements View.OnClickListener {
    private final NewFriendsActivity activity;
    private final BaseQuickAdapter<?, ?> adapter;
    private final int index;
    private final int kind;

    public ItemClickAction(NewFriendsActivity activity, BaseQuickAdapter<?, ?> adapter, int index, int kind) {
        this.activity = activity;
        this.adapter = adapter;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        NewFriendEntity entry = (NewFriendEntity) adapter.getData().get(index);
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("uid", entry.apply_uid);
        activity.startActivity(intent);
    }
}
