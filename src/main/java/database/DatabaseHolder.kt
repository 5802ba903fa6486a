package database

/** Holds the provider of the app's own database. */
object DatabaseHolder {
    @JvmField
    var provider = DatabaseProvider()
}
