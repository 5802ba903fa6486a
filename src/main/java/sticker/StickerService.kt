/*
 * Retrofit interface. favoriteSticker posts the JSON body to sticker/user and emits the parsed
 * StickerEntity.
 */
package sticker

import com.alibaba.fastjson.JSONObject
import com.chat.base.entity.StickerEntity
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.POST

interface StickerService {
    @POST("sticker/user")
    fun favoriteSticker(@Body body: JSONObject): Observable<StickerEntity>
}
