package updater

/** Told that a newer version of the app is available. */
interface UpdateCheckListener {
    fun onResult(isFullUpdate: Boolean)
}
