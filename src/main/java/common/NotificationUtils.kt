/*
 * Builds tap-to-open notifications, creating their channel first where the platform needs one, and
 * posts them through NotificationHelper.
 */
package common

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import compat.NotificationBuilder
import util.NotificationHelper

object NotificationUtils {
    /** A builder for a notification on channelId that opens intent when tapped. */
    @JvmStatic
    fun buildNotification(context: Context, channelId: String, title: String?, text: String?, intent: Intent): NotificationBuilder {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist from API 26; the channel id is used as its name too, and re-creating an
        // existing channel does not fail.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH))
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes later equal intents reuse one
        // PendingIntent with the newer extras; FLAG_IMMUTABLE is required from API 31.
        val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val builder = NotificationBuilder(context, channelId)
        // Auto-cancel removes the notification once it is tapped.
        builder.setContentTitle(title).setContentText(text).setContentIntent(pending).setAutoCancel(true)
        return builder
    }

    @JvmStatic
    fun notify(context: Context, id: Int, notification: Notification) = NotificationHelper.notify(context, id, notification)
}
