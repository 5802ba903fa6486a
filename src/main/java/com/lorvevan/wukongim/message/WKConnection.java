package com.lorvevan.wukongim.message;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The IM connection; messages wait in sendingMsgs for their packets to go out. */
public class WKConnection {
    public final List<WKMsg> sendingMsgs = new CopyOnWriteArrayList<>();

    /**
     * An uploaded attachment's content, now carrying its remote address, replaces the message's
     * and the message is queued; a failed upload fails the message.
     */
    public static void handleUploadResult(WKConnection connection, WKMsg msg, boolean isSuccessUpload, WKMessageContent content) {
        if (isSuccessUpload) {
            msg.baseContentMsgModel = content;
            msg.status = WKMsg.STATUS_SENDING;
            connection.sendingMsgs.add(msg);
        } else {
            msg.status = WKMsg.STATUS_FAIL;
        }
    }

    /** Channel info fetched for the connection's messages is kept by the channel manager. */
    public static void j(WKChannel channel) {
        if (channel != null) {
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(channel);
        }
    }
}
