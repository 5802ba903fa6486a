/*
 * Binds each ChatConversationMsg to an item_chat_conv_layout row. The name and unread count come
 * from its WKUIConversationMsg, and the call mark from isCalling.
 */
package com.chat.uikit.chat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.R;
import com.chat.uikit.enity.ChatConversationMsg;
import com.lorvevan.wukongim.entity.WKChannel;

/** The chat list: each conversation's channel name and unread count, with a mark while a call goes on. */
public class ChatConversationAdapter extends BaseQuickAdapter<ChatConversationMsg, BaseViewHolder> {
    public ChatConversationAdapter() {
        super(R.layout.item_chat_conv_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatConversationMsg item) {
        WKChannel channel = item.uiConversationMsg.getWkChannel();
        // Falls back to the conversation's channel id when the channel or its name is null.
        holder.setText(R.id.nameTv, channel != null && channel.channelName != null ? channel.channelName : item.uiConversationMsg.channelID);
        int unread = item.uiConversationMsg.unreadCount;
        // A count of zero or less leaves the badge text empty instead of showing 0.
        holder.setText(R.id.msgCountTv, unread > 0 ? String.valueOf(unread) : "");
        // Only an isCalling of exactly 1 shows the mark. GONE otherwise frees its space in the
        // row.
        holder.getView(R.id.callingView).setVisibility(item.isCalling == 1 ? View.VISIBLE : View.GONE);
    }
}
