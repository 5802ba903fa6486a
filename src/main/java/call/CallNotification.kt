/*
 * Constants for the call-invite notification: its channel id and small icon.
 */
package call

import com.chat.uikit.R

object CallNotification {
    const val channelId = "wk_call_invite"
    val smallIcon = R.mipmap.ic_launcher
}
