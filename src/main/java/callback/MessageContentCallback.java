package callback;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

/** Content forwarded from a preview (kind 21 a chat preview, 19 an image viewer) and that preview's callback. */
public final class MessageContentCallback {
    public final int kind;
    public final WKMessageContent content;
    public final Object callback;

    public MessageContentCallback(int kind, WKMessageContent content, Object callback) {
        this.kind = kind;
        this.content = content;
        this.callback = callback;
    }
}
