package sync

import android.content.Context
import app.AppHolder

/** The last synced version of each kind of data, per key. */
class SyncVersionStore {
    fun saveVersion(type: Int, version: Long, key: String?) {
        AppHolder.instance.context.getSharedPreferences("wk_sync_version", Context.MODE_PRIVATE)
            .edit().putLong("${type}_$key", version).apply()
    }

    companion object {
        @JvmField
        val instance = SyncVersionStore()
    }
}
