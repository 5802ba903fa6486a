package conversation;

import com.chat.uikit.fragment.ChatFragment;

/** The long-press menu of a conversation in the chat list. */
public final class ConversationMenu {
    public final ChatFragment fragment;

    public ConversationMenu(ChatFragment fragment) {
        this.fragment = fragment;
    }
}
