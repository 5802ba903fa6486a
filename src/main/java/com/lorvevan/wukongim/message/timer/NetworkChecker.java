/*
 * Records in connected whether the device has a connected active network at the moment check runs.
 */
package com.lorvevan.wukongim.message.timer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Notes whether the device has a connected network each time it checks. */
public class NetworkChecker {
    public final Context context;
    public boolean connected;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public static void check(NetworkChecker checker) {
        ConnectivityManager manager = (ConnectivityManager) checker.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network counts as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        checker.connected = info != null && info.isConnected();
    }
}
