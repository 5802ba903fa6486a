package chat;

import com.chad.library.adapter.base.f_2;

/** A chat's media preview: the message list it was opened from. */
public final class ChatPreviewCallback {
    private final f_2<?> adapter;

    public ChatPreviewCallback(f_2<?> adapter) {
        this.adapter = adapter;
    }

    public f_2<?> getAdapter() {
        return adapter;
    }
}
