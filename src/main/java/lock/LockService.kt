/*
 * Retrofit PUT request carrying a JSON body; its Observable emits the server's CommonResponse.
 */
package lock

import com.alibaba.fastjson.JSONObject
import com.chat.base.net.entity.CommonResponse
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.PUT

interface LockService {
    @PUT("user/lock_after_minute")
    fun updateLockTime(@Body body: JSONObject): Observable<CommonResponse>
}
