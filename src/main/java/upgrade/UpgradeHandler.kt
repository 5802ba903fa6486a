/*
 * Enqueues an APK download with the system DownloadManager and returns the download's id. The open
 * class also holds an optional progressBar for callers.
 */
package upgrade

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.widget.ProgressBar

/** Downloads a new version of the app through the system download manager. */
open class UpgradeHandler {
    @JvmField
    var progressBar: ProgressBar? = null

    fun startDownload(activity: Activity, version: String?, url: String?): Long {
        // The file goes to the app's external Downloads folder. For example, version 2.1 is saved
        // as app-2.1.apk, and a null version gives app-null.apk.
        val request = DownloadManager.Request(Uri.parse(url))
            .setTitle(version)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "app-$version.apk")
        // The returned id identifies this download in later DownloadManager queries and
        // broadcasts.
        return (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }
}
