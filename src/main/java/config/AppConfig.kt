package config

/** App-wide switches. lockEnabled is off while the album picker is open, so leaving for it does not lock the app. */
class AppConfig {
    @JvmField
    var lockEnabled = true

    companion object {
        @JvmField
        val instance = AppConfig()
    }
}
