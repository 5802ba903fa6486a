package mediabrowser

import android.media.browse.MediaBrowser
import android.os.Bundle
import android.service.media.MediaBrowserService
import androidx.media.MediaBrowserServiceCompat

/**
 * The framework media browser service behind a compat one: it runs in the compat service's
 * context and asks it for the root that a client may browse.
 */
class BrowserServiceBridge(
    owner: Any?,
    @JvmField val service: MediaBrowserServiceCompat,
) : MediaBrowserService() {
    init {
        attachBaseContext(service)
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        val root = service.onGetRoot(clientPackageName, clientUid, rootHints) ?: return null
        return BrowserRoot(root.rootId, root.extras)
    }

    // The compat service's children can't be asked for from outside its package; none are sent.
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowser.MediaItem>>) {
        result.sendResult(null)
    }
}
