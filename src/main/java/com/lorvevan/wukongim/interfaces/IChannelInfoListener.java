/*
 * Receives one channel's data through a single onResult call.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKChannel;

public interface IChannelInfoListener {
    void onResult(WKChannel channel);
}
