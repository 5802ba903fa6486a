package newfriends

import android.app.Activity

/** One page of the new-friends list asked from the server, with the screen that asked. */
class PageRequest(@JvmField val activity: Activity, @JvmField val page: Int)
