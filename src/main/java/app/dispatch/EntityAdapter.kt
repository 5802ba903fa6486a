package app.dispatch

import androidx.room.RoomDatabase

/** Insertion adapter of a WorkManager DAO on its database (kind 3: SystemIdInfo rows). */
class EntityAdapter(@JvmField val database: Any, @JvmField val kind: Int) : SystemIdInfoDao {
    // A row for the same work spec id and generation is replaced.
    override fun insert(info: SystemIdInfo) {
        (database as RoomDatabase).openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)",
            arrayOf(info.workSpecId, info.generation, info.systemId))
    }
}
