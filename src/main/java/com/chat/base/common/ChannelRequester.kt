/*
 * Fetches one channel over the API: fetchChannel builds a ChannelService and passes its request
 * with the listener to WKBaseModel.request; instance is one shared requester.
 */
package com.chat.base.common

import com.chat.base.base.WKBaseModel
import listener.RequestListener

class ChannelRequester : WKBaseModel() {
    fun fetchChannel(channelID: String?, channelType: Byte, listener: RequestListener) {
        request(createService(ChannelService::class.java).getChannel(channelID, channelType), listener)
    }

    companion object {
        @JvmField
        val instance = ChannelRequester()
    }
}
