/*
 * Told of a changed channel. ChannelManager's refresh always passes isEnd as true.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKChannel;

public interface IRefreshChannel {
    void onRefreshChannel(WKChannel channel, boolean isEnd);
}
