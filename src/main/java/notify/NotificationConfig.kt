/*
 * Holds a fixed notification channel id and the launcher mipmap as the small icon.
 */
package notify

import net.yyu.acrg.module.R

object NotificationConfig {
    const val channel = "wk_chat"
    val smallIcon = R.mipmap.ic_launcher
}
