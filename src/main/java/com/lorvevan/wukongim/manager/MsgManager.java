/*
 * Keeps this device's messages in a copy-on-write list and reports each add, change or delete to
 * every IMsgListener registered under a string key. Sending, saving, content updates and deletions
 * all go through that list. Saving also keeps the ConversationManager in step: it adds or bumps a
 * conversation for the message's channel and asks that manager's listeners to refresh.
 */
package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IMsgListener;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * The messages stored on this device; a sent one is kept with the sending status. Screens keep
 * listeners here by key, told of each message added, changed or deleted.
 */
public class MsgManager {
    /**
     * Copy-on-write, so each loop below walks a snapshot and can remove from the list without a
     * ConcurrentModificationException.
     */
    public final List<WKMsg> messages = new CopyOnWriteArrayList<>();
    /**
     * One listener per key; adding under a key already in use replaces the earlier listener.
     */
    private final ConcurrentHashMap<String, IMsgListener> listeners = new ConcurrentHashMap<>();

    public void addOnMsgListener(String key, IMsgListener listener) {
        listeners.put(key, listener);
    }

    public void removeOnMsgListener(String key) {
        listeners.remove(key);
    }

    /**
     * The channel's id and type and the options' setting are copied into a new message, which then
     * takes the sendMessage path.
     */
    public void sendWithOptions(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        msg.baseContentMsgModel = content;
        msg.setting = options.setting;
        sendMessage(msg);
    }

    public void sendMessage(WKMsg msg) {
        // The status is set before the message is stored, so listeners already see it as sending;
        // onAdded is passed false for isFresh.
        msg.status = WKMsg.STATUS_SENDING;
        messages.add(msg);
        for (IMsgListener listener : listeners.values()) listener.onAdded(msg, false);
    }

    public static MsgManager getInstance() {
        return WKIM.getInstance().getMsgManager();
    }

    /** Gives the stored message with this client number new content; false when none is stored. */
    public boolean updateContentAndRefresh(String clientMsgNO, WKMessageContent content, boolean isRefresh) {
        // Only the first stored message with a matching client number changes; stored messages
        // without one never match, and neither does a null argument.
        for (WKMsg msg : messages) {
            if (msg.clientMsgNO != null && msg.clientMsgNO.equals(clientMsgNO)) {
                msg.baseContentMsgModel = content;
                if (isRefresh) {
                    for (IMsgListener listener : listeners.values()) listener.onChanged(msg);
                }
                return true;
            }
        }
        return false;
    }

    /** A copy of every stored message. */
    public List<WKMsg> getAll() {
        return new ArrayList<>(messages);
    }

    public void deleteWithClientMsgNO(String clientMsgNO) {
        delete(m -> m.clientMsgNO != null && m.clientMsgNO.equals(clientMsgNO));
    }

    public void clearAll() {
        delete(m -> true);
    }

    /**
     * channelID must be non-null; the channel's conversation stays, and its listeners are only
     * asked to refresh.
     */
    public void clearWithChannel(String channelID, byte channelType) {
        delete(m -> m.channelType == channelType && channelID.equals(m.channelID));
        WKIM.getInstance().getConversationManager().refresh();
    }

    /**
     * remove returns false when another thread took the message first, so each removal is reported
     * once.
     */
    private void delete(Predicate<WKMsg> which) {
        for (WKMsg msg : messages) {
            if (which.test(msg) && messages.remove(msg)) {
                for (IMsgListener listener : listeners.values()) listener.onDeleted(msg);
            }
        }
    }

    /**
     * messageID must be non-null; stored messages without one are skipped.
     */
    public WKMsg getWithMessageID(String messageID) {
        for (WKMsg msg : messages) {
            if (messageID.equals(msg.messageID)) return msg;
        }
        return null;
    }

    /** Stores the message and gives its channel a conversation; only a fresh message counts as unread. */
    public void saveAndUpdateConversationMsg(WKMsg msg, boolean isFresh) {
        // contains uses equals, so a message already stored is reported as changed, not added a
        // second time.
        if (msg == null) return;
        boolean added = !messages.contains(msg);
        if (added) messages.add(msg);
        for (IMsgListener listener : listeners.values()) {
            if (added) listener.onAdded(msg, isFresh);
            else listener.onChanged(msg);
        }
        ConversationManager manager = WKIM.getInstance().getConversationManager();
        manager.refresh();
        // Example: a fresh message for a channel whose conversation shows 3 unread makes it 4;
        // with no conversation, a new one is added with 1, or with its default count when not
        // fresh.
        for (WKUIConversationMsg conversation : manager.conversations) {
            if (conversation.channelType == msg.channelType && conversation.channelID.equals(msg.channelID)) {
                if (isFresh) conversation.unreadCount++;
                return;
            }
        }
        WKUIConversationMsg conversation = new WKUIConversationMsg();
        conversation.channelID = msg.channelID;
        conversation.channelType = msg.channelType;
        if (isFresh) conversation.unreadCount = 1;
        manager.conversations.add(conversation);
    }
}
