package request;

import com.lorvevan.wukongim.msgmodel.WKMessageContent;

/** Asks the chat picker to forward content; callback is told what was sent. */
public final class ChooseChatRequest {
    public final Object callback;
    public final WKMessageContent content;

    public ChooseChatRequest(Object callback, WKMessageContent content) {
        this.callback = callback;
        this.content = content;
    }
}
