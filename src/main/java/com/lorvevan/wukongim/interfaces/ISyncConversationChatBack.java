/*
 * Receives the WKSyncChat that one conversation sync produced.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKSyncChat;

public interface ISyncConversationChatBack {
    void onBack(WKSyncChat syncChat);
}
