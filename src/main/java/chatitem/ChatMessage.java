package chatitem;

import com.lorvevan.wukongim.entity.WKMsg;

/** One row of the chat's message list. */
public class ChatMessage {
    public WKMsg wkMsg;

    public ChatMessage(WKMsg wkMsg) {
        this.wkMsg = wkMsg;
    }
}
