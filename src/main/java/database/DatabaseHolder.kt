package database

/** Holds the provider of the app's own database. */
object DatabaseHolder {
    @JvmField
    var provider = DatabaseProvider()

    /** The holder of the application context. */
    val INSTANCE: data.DatabaseHolder
        get() = data.DatabaseHolder.instance
}
