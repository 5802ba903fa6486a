/*
 * Fetches an APK with the system DownloadManager and starts the package installer on the saved
 * file once the matching download-complete broadcast arrives. startDownload enqueues the request
 * and registers a receiver for that broadcast. The receiver clears downloading and calls install.
 * apkFile, downloadUrl and downloading are public state for callers to read and set.
 */
package updater

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import java.io.File

/** Downloads the app's new APK with the system download manager and opens the installer for it. */
class ApkUpdater(private val context: Context) {
    @JvmField
    var apkFile: Any? = null

    @JvmField
    var downloadUrl: String? = null

    @JvmField
    var downloading = false

    fun install(file: File, url: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    /** Installs the file when its download completes; downloading stays true until then. */
    fun startDownload(context: Context, file: File, url: String?) {
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The download is written directly to file, and its notification stays after completion.
        // enqueue returns the id that the receiver compares against.
        val id = manager.enqueue(DownloadManager.Request(Uri.parse(url))
            .setDestinationUri(Uri.fromFile(file))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED))
        // The receiver hears every download-complete broadcast, including other downloads, so it
        // drops any whose id differs from this one.
        ContextCompat.registerReceiver(context, object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return
                // Unregistering before installing makes the receiver act once only.
                c.unregisterReceiver(this)
                downloading = false
                install(file, url)
            }
        }, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    }
}
