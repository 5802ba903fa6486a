package com.lorvevan.wukongim.manager;

import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The messages stored on this device; a sent one is kept with the sending status. */
public class MsgManager {
    public final List<WKMsg> messages = new CopyOnWriteArrayList<>();

    public void sendWithOptions(WKMessageContent content, WKChannel channel, WKSendOptions options) {
        WKMsg msg = new WKMsg();
        msg.channelID = channel.channelID;
        msg.channelType = channel.channelType;
        msg.baseContentMsgModel = content;
        msg.setting = options.setting;
        sendMessage(msg);
    }

    public void sendMessage(WKMsg msg) {
        msg.status = WKMsg.STATUS_SENDING;
        messages.add(msg);
    }

    public void clearAll() {
        messages.clear();
    }

    public void clearWithChannel(String channelID, byte channelType) {
        messages.removeIf(m -> m.channelType == channelType && channelID.equals(m.channelID));
    }

    public WKMsg getWithMessageID(String messageID) {
        for (WKMsg msg : messages) {
            if (messageID.equals(msg.messageID)) return msg;
        }
        return null;
    }
}
