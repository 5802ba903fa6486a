/*
 * A click listener built for one conversation row: on a click it looks up the row at its stored
 * position in the adapter and starts ChatActivity for that row's channel, passing the channel id
 * and type as extras.
 */
package chat.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.fragment.ChatFragment;

/** Kind 0: a tap inside a conversation row opens that conversation's chat. */
public final class ItemChildClickTask implements View.OnClickListener {
    private final ChatFragment fragment;
    private final BaseQuickAdapter<?, ?> adapter;
    private final int position;
    private final View view;
    private final int kind;

    public ItemChildClickTask(ChatFragment fragment, BaseQuickAdapter<?, ?> adapter, int position, View view, int kind) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.position = position;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Only kind 0 acts; the position is fixed at construction, so if the adapter's data has
        // since shrunk past it the click does nothing instead of throwing.
        if (kind != 0 || position < 0 || position >= adapter.getData().size()) return;
        ChatConversationMsg row = (ChatConversationMsg) adapter.getData().get(position);
        fragment.startActivity(new Intent(view.getContext(), ChatActivity.class)
                .putExtra("channelId", row.uiConversationMsg.channelID)
                .putExtra("channelType", row.uiConversationMsg.channelType));
    }
}
