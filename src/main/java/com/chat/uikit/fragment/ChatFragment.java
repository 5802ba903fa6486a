package com.chat.uikit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.racing.models.BootInfo;
import com.chat.uikit.R;
import com.chat.uikit.chat.adapter.ChatConversationAdapter;
import com.chat.uikit.enity.ChatConversationMsg;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.ActionRunnable;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.Arrays;
import java.util.List;

import api.ApiClient;
import app.chat.listener.ChannelRefreshListener;
import chat.fragment.ChatClickListener;
import chat.fragment.ChatFragmentHandler;
import com.lorvevan.wukongim.manager.ConversationManager;
import conversation.ConversationMenu;
import menu.ChatActionListItem;
import sticker.PopupHelper;
import sticker.TaskRunner;
import uikit.actions.ChatMenuHandler;
import uikit.actions.ChatMenuOwner;

public class ChatFragment extends Fragment {
    public final ChatConversationAdapter adapter = new ChatConversationAdapter();
    public final ChatListPresenter presenter = new ChatListPresenter();
    public boolean resumed;
    public boolean visible = true;
    // Where the list goes back to: the row to show while the screen is seen, and the top otherwise.
    public int targetPosition;
    public int defaultPosition;
    /** Set once the stored conversations have been handed to the list. */
    public boolean conversationsLoaded;
    /** The header's view that opens the menu, where the menu shows. */
    public View menuView;

    // While the list is open the IM client hands it all conversations again after a change, the
    // channel of a deleted conversation and each refreshed channel.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WKIM im = WKIM.getInstance();
        im.getConversationManager().addOnRefreshMsgListener("ChatFragment", new ChatFragmentHandler(this, 0));
        im.getConversationManager().addOnDeleteMsgListener("ChatFragment", new ChatFragmentHandler(this, 6));
        im.getChannelManager().addOnRefreshChannelInfo("ChatFragment", new ChannelRefreshListener(this, 1));
    }

    @Override
    public void onDestroy() {
        WKIM im = WKIM.getInstance();
        im.getConversationManager().removeOnRefreshMsgListener("ChatFragment");
        im.getConversationManager().removeOnDeleteMsgListener("ChatFragment");
        im.getChannelManager().removeRefreshChannelInfo("ChatFragment");
        super.onDestroy();
    }

    // The header, one view per ChatClickListener action, above the conversation list. It stays out
    // of the list, whose rows are redrawn by their data index.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(context);
        int[] labels = {R.string.tab_contacts, R.string.tab_chats, R.string.desktop_login, R.string.chat_menu};
        for (int action = 0; action < labels.length; action++) {
            TextView view = new TextView(context);
            view.setText(labels[action]);
            view.setPadding(24, 24, 24, 24);
            view.setOnClickListener(new ChatClickListener(this, action));
            header.addView(view);
        }
        menuView = header.getChildAt(3);
        root.addView(header);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.nameTv);
        adapter.setOnItemChildClickListener(new ChatFragmentHandler(this, 0));
        ConversationMenu menu = new ConversationMenu(this);
        adapter.setOnItemLongClickListener((rows, view, position) -> {
            menu.show(adapter.getData().get(position).uiConversationMsg);
            return true;
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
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
        adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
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

    // The header's title brings the conversation list back to the row it keeps.
    public static void handleHeaderClick(ChatFragment fragment) {
        new ActionRunnable(fragment, 5).run();
    }

    /** The header's menu: a new group, add friend, the new friends and the saved groups. */
    public static void handleMenuClick(ChatFragment fragment) {
        ChatMenuOwner owner = ChatMenuOwner.instance;
        ChatActionListItem savedGroups = (ChatActionListItem) new ChatMenuHandler(owner, 10).invoke(null);
        PopupHelper.showPopupMenu(fragment.menuView, Arrays.asList(
                new PopupMenuItem(R.string.new_group, 0, new ChatMenuHandler(owner, 6)),
                new PopupMenuItem(R.string.add_friend, 0, new ChatMenuHandler(owner, 7)),
                new PopupMenuItem(R.string.new_friends, 0, new ChatMenuHandler(owner, 18)),
                new PopupMenuItem(R.string.saved_groups, 0, savedGroups.getClick())));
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
