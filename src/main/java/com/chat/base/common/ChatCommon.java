package com.chat.base.common;

import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;

public final class ChatCommon {
    public static final ChatCommon INSTANCE = new ChatCommon();

    private ChatCommon() {
    }

    /** Sets the status of the local messages with this client message number. */
    public void updateStatus(String clientMsgNO, int status, String extra) {
        for (WKMsg msg : WKIM.getInstance().getMsgManager().messages) {
            if (clientMsgNO.equals(msg.clientMsgNO)) msg.status = status;
        }
    }
}
