package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The conversations shown in the chat list. */
public class ConversationManager {
    public final List<WKUIConversationMsg> conversations = new CopyOnWriteArrayList<>();

    public void updateRedDot(String channelID, byte channelType, int redDot) {
        for (WKUIConversationMsg conversation : conversations) {
            if (conversation.channelType == channelType && conversation.channelID.equals(channelID)) {
                conversation.unreadCount = redDot;
            }
        }
    }

    /** Returns whether the channel had a conversation to delete. */
    public boolean deleteWitchChannel(String channelID, byte channelType) {
        return conversations.removeIf(c -> c.channelType == channelType && c.channelID.equals(channelID));
    }
}
