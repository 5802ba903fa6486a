package androidx.core.view;

import android.view.View;

/** The chat screen's views that its background is drawn into, handed to "set_chat_bg". */
public final class ChatBackgroundViews {
    public final String channelId;
    public final View backgroundView;
    public final View contentLayout;
    public final View rootLayout;

    public ChatBackgroundViews(String channelId, View backgroundView, View contentLayout, View rootLayout) {
        this.channelId = channelId;
        this.backgroundView = backgroundView;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
    }
}
