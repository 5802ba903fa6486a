package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.ActionRunnable;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IAllConversations;
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import pool.ActionHandler;
import sticker.TaskRunner;

/**
 * The conversations shown in the chat list, and those that syncs brought from the server. Screens keep
 * listeners here by key: refresh listeners get all conversations again after a change, delete listeners
 * the channel whose conversation went.
 */
public class ConversationManager {
    public final List<WKUIConversationMsg> conversations = new CopyOnWriteArrayList<>();
    public final List<Object> syncedConversations = new CopyOnWriteArrayList<>();
    private final ConcurrentHashMap<String, IAllConversations> refreshListeners = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, ActionHandler> deleteListeners = new ConcurrentHashMap<>();

    public void updateRedDot(String channelID, byte channelType, int redDot) {
        for (WKUIConversationMsg conversation : conversations) {
            if (conversation.channelType == channelType && conversation.channelID.equals(channelID)) {
                conversation.unreadCount = redDot;
            }
        }
        refresh();
    }

    /** Hands a copy of the stored conversations to the listener. */
    public static void notifyConversations(IAllConversations listener) {
        listener.onResult(new ArrayList<>(WKIM.getInstance().getConversationManager().conversations));
    }

    public void clearAll() {
        conversations.clear();
        refresh();
    }

    /** Returns whether the channel had a conversation to delete. */
    public boolean deleteWitchChannel(String channelID, byte channelType) {
        if (!conversations.removeIf(c -> c.channelType == channelType && c.channelID.equals(channelID))) return false;
        WKChannel channel = WKIM.getInstance().getChannelManager().getChannel(channelID, channelType);
        for (ActionHandler listener : deleteListeners.values()) {
            listener.invoke(channel != null ? channel : new WKChannel(channelID, channelType));
        }
        return true;
    }

    public void addOnRefreshMsgListener(String key, IAllConversations listener) {
        refreshListeners.put(key, listener);
    }

    public void removeOnRefreshMsgListener(String key) {
        refreshListeners.remove(key);
    }

    public void addOnDeleteMsgListener(String key, ActionHandler listener) {
        deleteListeners.put(key, listener);
    }

    public void removeOnDeleteMsgListener(String key) {
        deleteListeners.remove(key);
    }

    /** Posts all conversations again to each refresh listener. */
    public void refresh() {
        for (IAllConversations listener : refreshListeners.values()) {
            TaskRunner.post(new ActionRunnable(listener, 2));
        }
    }

    /** Takes in a finished sync, then hands it back to the one who asked for it. */
    public static void e(WKSyncChat syncChat, ISyncConversationChatBack back, ConversationManager manager) {
        if (syncChat != null && syncChat.conversations != null) {
            manager.syncedConversations.addAll(syncChat.conversations);
        }
        back.onBack(syncChat);
    }
}
