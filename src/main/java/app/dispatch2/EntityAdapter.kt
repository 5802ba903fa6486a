package app.dispatch2

/** Insertion adapter of a WorkManager DAO on its database. */
class EntityAdapter(@JvmField val database: Any, @JvmField val kind: Int)
