package com.chat.uikit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;
import com.chat.base.racing.models.BootInfo;
import com.chat.uikit.R;
import com.chat.uikit.chat.adapter.ChatConversationAdapter;
import com.chat.uikit.enity.ChatConversationMsg;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.List;

import api.ApiClient;
import chat.fragment.ChatFragmentHandler;
import com.lorvevan.wukongim.manager.ConversationManager;
import sticker.TaskRunner;

public class ChatFragment extends Fragment {
    public final ChatConversationAdapter adapter = new ChatConversationAdapter();
    public final ChatListPresenter presenter = new ChatListPresenter();
    public boolean resumed;
    public boolean visible = true;
    // Where the list goes back to: the row to show while the screen is seen, and the top otherwise.
    public int targetPosition;
    public int defaultPosition;
    /** The same adapter, under the name the list's callbacks use. */
    public final ChatConversationAdapter chatAdapter = adapter;
    /** Set once the stored conversations have been handed to the list. */
    public boolean conversationsLoaded;

    // The conversation list's container.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.nameTv);
        adapter.setOnItemChildClickListener(new ChatFragmentHandler(this, 0));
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

    public void refreshUnreadCount() {
        onConversationChanged();
    }

    /** Freshly loaded rows get their call marks once they are in the list. */
    public void onConversationsLoaded() {
        TaskRunner.post(() -> new ChatFragmentHandler(this, 8).invoke(null));
    }

    /** The stored conversations are handed to the list. */
    public static void handleSync(ChatFragment fragment) {
        ConversationManager.notifyConversations(new ChatFragmentHandler(fragment, 0));
    }

    /** A new boot with an API URL points the app at that server, which is then asked for the conversations. */
    public static void handleBootInfo(ChatFragment fragment, BootInfo bootInfo) {
        if (bootInfo == null || bootInfo.getApiUrl() == null || bootInfo.getApiUrl().isEmpty()) return;
        ApiClient.INSTANCE.setBaseUrl(bootInfo.getApiUrl());
        AppConfig.saveBootInfo(bootInfo);
        new ChatFragmentHandler(fragment, 3).invoke(null);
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
