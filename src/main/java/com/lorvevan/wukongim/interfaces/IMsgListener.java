package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKMsg;

/** Told of each stored message that is added (sent, or stored as received), changed or deleted. */
public interface IMsgListener {
    /** isFresh: a received message that is new to the user. */
    void onAdded(WKMsg msg, boolean isFresh);

    default void onChanged(WKMsg msg) {
    }

    default void onDeleted(WKMsg msg) {
    }
}
