package helpers

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Asks the app's DNS service for a host and returns its JSON answer. The service's address is the
 * setting `dns.resolver.url` (a system property); without it nothing is asked.
 */
class DnsResolver private constructor() {
    @JvmField
    var serverUrl: String? = System.getProperty("dns.resolver.url")

    fun query(host: String?): String? {
        val base = serverUrl ?: return null
        val connection = URL(base + "?name=" + URLEncoder.encode(host, "UTF-8")).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        try {
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private val instance = DnsResolver()

        @JvmStatic
        fun getInstance(): DnsResolver = instance
    }
}
