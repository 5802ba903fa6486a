package chat;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

/** A chat's media preview: the message list it was opened from. */
public final class ChatPreviewCallback {
    private final BaseProviderMultiAdapter<?> adapter;

    public ChatPreviewCallback(BaseProviderMultiAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public BaseProviderMultiAdapter<?> getAdapter() {
        return adapter;
    }
}
