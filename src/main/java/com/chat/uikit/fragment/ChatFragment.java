package com.chat.uikit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.uikit.chat.adapter.ChatConversationAdapter;
import com.chat.uikit.enity.ChatConversationMsg;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.List;

public class ChatFragment extends Fragment {
    public final ChatConversationAdapter adapter = new ChatConversationAdapter();
    public final ChatListPresenter presenter = new ChatListPresenter();
    public boolean resumed;
    public boolean visible = true;
    // Where the list goes back to: the row to show while the screen is seen, and the top otherwise.
    public int targetPosition;
    public int defaultPosition;

    // The conversation list's container.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        root.addView(list);
        presenter.list = list;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
    }

    /** Pinned rows first, each part in its former order. */
    public void resortList(List<ChatConversationMsg> list) {
        list.sort((a, b) -> b.isTop - a.isTop);
        adapter.notifyDataSetChanged();
    }

    public void refreshItem(int index, ChatConversationMsg msg) {
        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), msg);
    }

    /** The unread total over all rows, for the tab badge. */
    public int unreadCount;

    public void onConversationChanged() {
        unreadCount = 0;
        for (ChatConversationMsg msg : adapter.getData()) {
            unreadCount += msg.uiConversationMsg.unreadCount;
        }
    }

    // The header brings the conversation list back to its top.
    public static void handleHeaderClick(ChatFragment fragment) {
        View view = fragment.getView();
        if (view != null) {
            view.scrollTo(0, 0);
        }
    }

    public static void handleMenuClick(ChatFragment fragment) {
        fragment.requireActivity().openOptionsMenu();
    }

    /** Pins (1) or unpins (0) a known channel, and redraws the list. */
    public static void setChannelTop(ChatFragment fragment, String channelID, byte channelType, int top) {
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
        if (channel != null) {
            channel.top = top;
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
