package chatitem;

import android.content.Context;

import com.lorvevan.wukongim.entity.WKMsg;

/** One row of the chat's message list. */
public class ChatMessage {
    public WKMsg wkMsg;

    /** The text that the row shows. */
    public CharSequence content;

    /** Set when the row is to be marked once, e.g. after a search jumps to it. */
    public boolean highlighted;

    public ChatMessage(WKMsg wkMsg) {
        this.wkMsg = wkMsg;
    }

    /** Takes msg as the row's message and builds its shown text again. */
    public void rebuildContent(Context context, WKMsg msg) {
        wkMsg = msg;
        content = msg.baseContentMsgModel == null ? null : msg.baseContentMsgModel.displayContent;
    }
}
