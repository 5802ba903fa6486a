/*
 * Retrofit endpoint that reads one channel, with its id and type both placed in the GET path.
 */
package com.chat.base.common

import com.lorvevan.wukongim.entity.WKChannel
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface ChannelService {
    @GET("channels/{channelID}/{channelType}")
    fun getChannel(@Path("channelID") channelID: String?, @Path("channelType") channelType: Byte): Observable<WKChannel>
}
