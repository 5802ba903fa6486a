package app.chat.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.base.entity.NewFriendEntity;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.user.UserDetailActivity;
import com.lorvevan.wukongim.entity.WKMsg;

/**
 * A tapped row: kind 6, a message search result, opens its chat; otherwise a new-friends row opens
 * the details of the user who asked.
 */
public final class ItemClickAction implements View.OnClickListener {
    private final Activity activity;
    private final BaseQuickAdapter<?, ?> adapter;
    private final int index;
    private final int kind;

    public ItemClickAction(Activity activity, BaseQuickAdapter<?, ?> adapter, int index, int kind) {
        this.activity = activity;
        this.adapter = adapter;
        this.index = index;
        this.kind = kind;
    }

    /** Without an activity, the one that shows the tapped view is used. */
    public ItemClickAction(BaseQuickAdapter<?, ?> adapter, int index, int kind) {
        this(null, adapter, index, kind);
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.activity != null ? this.activity : (Activity) view.getContext();
        if (kind == 6) {
            WKMsg msg = (WKMsg) adapter.getData().get(index);
            activity.startActivity(new Intent(activity, ChatActivity.class)
                    .putExtra("channelId", msg.channelID).putExtra("channelType", msg.channelType));
            return;
        }
        NewFriendEntity entry = (NewFriendEntity) adapter.getData().get(index);
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("uid", entry.apply_uid);
        activity.startActivity(intent);
    }
}
