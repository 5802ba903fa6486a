/*
 * Creates notification builders and posts finished notifications through the system
 * NotificationManager. createBuilder makes sure the channel exists and wires a tap on the
 * notification to start the given activity intent. notify posts a notification under an id,
 * replacing any earlier one that has the same id.
 */
package util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.app.Notification
import android.os.Build
import androidx.core.app.NotificationCompat

object NotificationHelper {
    @JvmStatic
    fun createBuilder(context: Context, channelId: String, title: String?, content: String?, intent: Intent): NotificationCompat.Builder {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26. Creating a channel again with the same id keeps any
        // settings the user has changed. The id also serves as the channel's visible name.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH))
        }
        // Every call uses request code 0. For an equal intent, UPDATE_CURRENT lets the newest
        // extras replace the older ones, and Android 12 and later require the IMMUTABLE flag.
        val pending = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return NotificationCompat.Builder(context, channelId).setContentTitle(title).setContentText(content)
            .setContentIntent(pending).setAutoCancel(true)
    }

    @JvmStatic
    fun notify(context: Context, id: Int, notification: Notification) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(id, notification)
    }
}
