package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IAllConversations;
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The conversations shown in the chat list, and those that syncs brought from the server. */
public class ConversationManager {
    public final List<WKUIConversationMsg> conversations = new CopyOnWriteArrayList<>();
    public final List<Object> syncedConversations = new CopyOnWriteArrayList<>();

    public void updateRedDot(String channelID, byte channelType, int redDot) {
        for (WKUIConversationMsg conversation : conversations) {
            if (conversation.channelType == channelType && conversation.channelID.equals(channelID)) {
                conversation.unreadCount = redDot;
            }
        }
    }

    /** Hands a copy of the stored conversations to the listener. */
    public static void notifyConversations(IAllConversations listener) {
        listener.onResult(new ArrayList<>(WKIM.getInstance().getConversationManager().conversations));
    }

    public void clearAll() {
        conversations.clear();
    }

    /** Returns whether the channel had a conversation to delete. */
    public boolean deleteWitchChannel(String channelID, byte channelType) {
        return conversations.removeIf(c -> c.channelType == channelType && c.channelID.equals(channelID));
    }

    /** Takes in a finished sync, then hands it back to the one who asked for it. */
    public static void e(WKSyncChat syncChat, ISyncConversationChatBack back, ConversationManager manager) {
        if (syncChat != null && syncChat.conversations != null) {
            manager.syncedConversations.addAll(syncChat.conversations);
        }
        back.onBack(syncChat);
    }
}
