package chat.fragment;

import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.fragment.ChatFragment;

import java.util.List;

/** Kind 1 puts the loaded conversations in the chat list in place of its rows, and counts unread again. */
public final class ConversationListUpdater implements Runnable {
    private final ChatFragment fragment;
    private final List<ChatConversationMsg> list;
    private final int kind;

    public ConversationListUpdater(ChatFragment fragment, List<ChatConversationMsg> list, int kind) {
        this.fragment = fragment;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            fragment.adapter.setList(list);
            fragment.refreshUnreadCount();
        }
    }
}
