/*
 * Provides null-safe emptiness checks for collections and text. It also sorts the active network
 * into a small int code. The code comes from ConnectivityManager's deprecated network info, which
 * is read through the app-wide context held by AppHolder.
 */
package app.media.util

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.AppHolder

object CollectionChecks {
    @JvmStatic
    fun hasItems(collection: Collection<*>?): Boolean = collection != null && collection.isNotEmpty()

    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** 1 Wi-Fi; 2 to 5 mobile 2G, 3G, 4G, 5G; 0 no connection; -1 another kind of network. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getNetworkType(): Int {
        val manager = AppHolder.instance.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        // A missing active network and one that is not yet connected both give 0.
        if (info == null || !info.isConnected) {
            return 0
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> 1
            // Mobile subtypes are grouped by generation. The listed older radios give 2, LTE and
            // IWLAN give 4, and NR gives 5. Any other subtype, such as UMTS, HSPA or unknown,
            // falls to 3.
            ConnectivityManager.TYPE_MOBILE -> when (info.subtype) {
                TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> 2
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> 4
                TelephonyManager.NETWORK_TYPE_NR -> 5
                else -> 3
            }
            else -> -1
        }
    }

    /** The mobile network's generation, as "4G". */
    @JvmStatic
    fun getNetworkName(): String = "${getNetworkType()}G"
}
