package compat;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/** A notification builder whose fields set directly on notification() (the small icon) are applied when it builds. */
public class NotificationBuilder extends NotificationCompat.Builder {
    private final Notification notification = new Notification();

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    @Override
    public Notification getNotification() {
        return notification;
    }

    @Override
    public Notification build() {
        setSmallIcon(notification.icon);
        return super.build();
    }

    /** The text cut to the length a notification shows. */
    public static CharSequence limitLength(CharSequence text) {
        return limitCharSequenceLength(text);
    }
}
