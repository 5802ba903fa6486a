/*
 * A callback with a single onSyncing notification that takes no arguments.
 */
package com.lorvevan.wukongim.interfaces;

public interface IGetOrSyncHistoryMsgBack {
    void onSyncing();
}
