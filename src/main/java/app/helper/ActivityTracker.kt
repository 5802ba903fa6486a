/*
 * Keeps the last resumed activity in a public field. Every resume overwrites it, and a destroy
 * clears it only for the activity currently held. The other lifecycle callbacks do nothing.
 */
package app.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The activity in front, for popups shown outside any screen's own code; the application registers it. */
class ActivityTracker : Application.ActivityLifecycleCallbacks {
    var activity: Activity? = null

    override fun onActivityResumed(activity: Activity) {
        this.activity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check matters when an older screen is destroyed after a newer one has
        // resumed. That destroy must not clear the newer reference.
        if (this.activity === activity) this.activity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        @JvmField
        val current = ActivityTracker()
    }
}
