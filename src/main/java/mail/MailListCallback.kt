/*
 * Open base class that keeps the MailListActivity as a Java field.
 */
package mail

import com.chat.uikit.search.MailListActivity

open class MailListCallback(@JvmField val activity: MailListActivity)
