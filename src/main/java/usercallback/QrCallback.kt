/*
 * Holds the UserQrActivity it was made for and declares nothing else.
 */
package usercallback

import com.chat.uikit.user.UserQrActivity

class QrCallback(val activity: UserQrActivity)
