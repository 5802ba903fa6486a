/*
 * Looks up a channel by id and type, returning one and taking a listener for the result.
 */
package com.lorvevan.wukongim.interfaces;

import com.lorvevan.wukongim.entity.WKChannel;

public interface IGetChannelInfo {
    WKChannel onGetChannelInfo(String channelID, byte channelType, IChannelInfoListener iChannelInfoListener);
}
