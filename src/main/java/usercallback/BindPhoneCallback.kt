/*
 * Holds the BindPhoneActivity it was made for and declares nothing else.
 */
package usercallback

import com.chat.uikit.user.BindPhoneActivity

class BindPhoneCallback(val activity: BindPhoneActivity)
