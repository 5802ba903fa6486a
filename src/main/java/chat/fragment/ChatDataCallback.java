/*
 * Answers an all-conversations query for one ChatFragment, which it holds from construction.
 */
package chat.fragment;

import com.chat.uikit.fragment.ChatFragment;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IAllConversations;

import java.util.List;

/** Takes the server's conversations as the stored ones, then shows them in the chat list. */
public final class ChatDataCallback implements IAllConversations {
    private final ChatFragment fragment;

    public ChatDataCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<WKUIConversationMsg> list) {
        List<WKUIConversationMsg> stored = WKIM.getInstance().getConversationManager().conversations;
        // Clearing first makes the result a full replacement, so conversations absent from it are
        // dropped, and a null list leaves the store empty.
        stored.clear();
        if (list != null) {
            stored.addAll(list);
        }
        // Runs after the store is filled, so the fragment's sync sees the new list.
        ChatFragment.handleSync(fragment);
    }
}
