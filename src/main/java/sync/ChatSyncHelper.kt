package sync

import android.os.Handler
import android.os.Looper

/**
 * Walks the channels of a conversation sync one at a time: channelStates are the states that the
 * sync brought, syncIndex the next one to take, and synced the states taken so far.
 */
class ChatSyncHelper {
    @JvmField var channelStates: List<Any>? = null
    @JvmField var syncIndex = 0
    @JvmField val pending = ArrayList<Any>()
    @JvmField val synced = ArrayList<Any>()

    fun refreshStates() {
        pending.clear()
        channelStates?.let { pending.addAll(it) }
    }

    fun syncNext() {
        if (syncIndex < pending.size) {
            synced.add(pending[syncIndex++])
        }
    }

    companion object {
        @JvmStatic
        fun scheduleSync(helper: ChatSyncHelper, delayMillis: Long) {
            Handler(Looper.getMainLooper()).postDelayed({ helper.syncNext() }, delayMillis)
        }
    }
}
