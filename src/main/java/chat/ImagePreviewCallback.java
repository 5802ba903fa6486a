package chat;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

/** A chat's image viewer: the message list it was opened from. */
public final class ImagePreviewCallback {
    private final BaseProviderMultiAdapter<?> adapter;

    public ImagePreviewCallback(BaseProviderMultiAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public BaseProviderMultiAdapter<?> getAdapter() {
        return adapter;
    }
}
