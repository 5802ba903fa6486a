package app.helper

import android.app.Activity

/** The activity in front, for popups shown outside any screen's own code. */
class ActivityTracker {
    var activity: Activity? = null

    companion object {
        @JvmField
        val current = ActivityTracker()
    }
}
