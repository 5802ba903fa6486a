package chat;

import com.chad.library.adapter.base.f_2;

/** A chat's image viewer: the message list it was opened from. */
public final class ImagePreviewCallback {
    private final f_2<?> adapter;

    public ImagePreviewCallback(f_2<?> adapter) {
        this.adapter = adapter;
    }

    public f_2<?> getAdapter() {
        return adapter;
    }
}
