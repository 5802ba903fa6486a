package app.chat.listener;

import com.chat.uikit.chat.ChatActivity;

/** Rebinds the chat screen's message row at index (kind 6, the only kind posted). */
public final class IndexedTask implements Runnable {
    private final int index;
    private final int kind;
    private final Object target;

    public IndexedTask(int index, int kind, Object target) {
        this.index = index;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ChatActivity activity = (ChatActivity) target;
        activity.chatAdapter.notifyItemChanged(index + activity.chatAdapter.getHeaderLayoutCount());
    }
}
