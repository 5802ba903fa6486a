package app.dispatch

/** A row of the background-work database's SystemIdInfo table. */
data class SystemIdInfo(val workSpecId: String?, val generation: Int, val systemId: Int)

/** Inserts SystemIdInfo rows. */
interface SystemIdInfoDao {
    fun insert(info: SystemIdInfo)
}
